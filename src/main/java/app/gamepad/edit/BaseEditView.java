/*
 * Base of the editor screens: a transparent RelativeLayout that, on its first layout, sets the
 * shared scale in ButtonUtil from its own width. It then builds a top title bar with a back button
 * and a title, and calls createSubviews so subclasses add their content. layoutSubviews runs on
 * every layout pass, and the back button calls onReturn. Subclasses report to their owner only
 * through OnEditListener, and the toolbar helpers add save and delete buttons that report through
 * it.
 */
package app.gamepad.edit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.component.utils.LogUtils;
import gamepad.config.BaseConfig;
import app.gamepad.config.ButtonUtil;

import java.util.List;

// 编辑界面的基类，带顶部标题栏
public class BaseEditView extends RelativeLayout {
    // 编辑界面的顶部工具条
    public RelativeLayout toolbar;
    /**
     * Null until the first onLayout, so setTitleContent works only from createSubviews or later.
     */
    public TextView titleView;

    /**
     * Lets the title bar and createSubviews run once; later layout passes only call
     * layoutSubviews.
     */
    public boolean laidOut = false;

    // 编辑结束后回调
    public interface OnEditListener {
        // 结束编辑的回调
        // save为true且configs为null时表示删除按钮
        void onEdit(boolean save, List<BaseConfig> configs);
    }

    /**
     * The callbacks in these editors check it for null when they fire, so results are dropped
     * while it is unset.
     */
    public OnEditListener editListener;

    public BaseEditView(Context context) {
        this(context, null, 0);
    }

    public BaseEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setOnEditListener(OnEditListener listener) {
        this.editListener = listener;
    }

    public void createSubviews() {
        LogUtils.d("BaseEditView", "createSubviews");
    }

    public void layoutSubviews() {
        LogUtils.d("BaseEditView", "layoutSubviews");
    }

    public void onReturn () {
        LogUtils.d("BaseEditView", "onReturn");
    }

    /**
     * A subclass that overrides this must call super, or the one-time setup never runs.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (!laidOut) {
            laidOut = true;
            // ButtonUtil.referenceSize and scaleFactor are static and shared by all views, and
            // they are refreshed only when this view's width differs. For example, a width of 1280
            // gives a factor of 1280/1920 ≈ 0.667. This runs before any size below is computed, so
            // those sizes see the new values.
            if (ButtonUtil.referenceSize != this.getWidth()) {
                ButtonUtil.referenceSize = this.getWidth();
                ButtonUtil.scaleFactor = this.getWidth() / 1920.0F;
                LogUtils.d("BaseEditView", "editorParentViewWidth：" + this.getWidth() + " pixelPerUIPoint:" + ButtonUtil.scaleFactor);
            }
            Context context = this.getContext();
            LogUtils.d("BaseEditView", "createTitleView");
            RelativeLayout titleBar = new RelativeLayout(context);
            RelativeLayout.LayoutParams titleBarLayoutParams =
                    new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ButtonUtil.scaleToPixels(120));
            titleBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
            titleBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
            titleBar.setLayoutParams(titleBarLayoutParams);
            titleBar.setBackgroundColor(Color.argb(102, 0, 0, 0));

            // 创建一个顶部标题栏，包含返回按钮，点击时调用：onReturn函数
            ImageView backButton = new ImageView(context);
                // The drawable is looked up by name in the app's package; if the name is not
                // found, getIdentifier returns 0.
                backButton.setImageResource(this.getResources().getIdentifier("tcg_edit_return", "drawable", this.getContext().getApplicationInfo().packageName));
                backButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                RelativeLayout.LayoutParams backButtonLayoutParams
                        = new RelativeLayout.LayoutParams(ButtonUtil.scaleToPixels(60), ButtonUtil.scaleToPixels(60));
                backButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
                backButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
                backButtonLayoutParams.topMargin = ButtonUtil.scaleToPixels(30);
                backButtonLayoutParams.leftMargin = ButtonUtil.scaleToPixels(30);
                backButton.setOnClickListener(new BackClickListener(this));
                titleBar.addView(backButton, backButtonLayoutParams);

                // 标题文字
                titleView = new TextView(context);
                RelativeLayout.LayoutParams titleLayoutParams
                        = new RelativeLayout.LayoutParams(ButtonUtil.scaleToPixels(900), ButtonUtil.scaleToPixels(60));
                titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
                titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
                titleLayoutParams.topMargin = ButtonUtil.scaleToPixels(40);
                titleLayoutParams.leftMargin = ButtonUtil.scaleToPixels(110);
                titleView.setTextColor(Color.parseColor("#F4F4F4"));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ButtonUtil.scaleToPixels(36));
                titleView.setGravity(Gravity.LEFT);
                titleView.setIncludeFontPadding(false);
                titleView.setLayoutParams(titleLayoutParams);
                titleBar.addView(titleView, 0);
                // toolbar is assigned before createSubviews, so subclasses can add buttons to it
                // there.
                toolbar = titleBar;
            this.addView(titleBar);
            createSubviews();
        }
        // Runs on every pass, including the first, after the subviews exist.
        layoutSubviews();
    }

    public void setTitleContent(String title) {
        titleView.setText(title);
        this.toolbar.requestLayout();
    }

    /**
     * Adds a save button at the top right of the toolbar; toolbar must already exist, so call this
     * from createSubviews or later.
     */
    public void addSaveButton(View.OnClickListener listener) {
        // create toolbar buttons
        KeyLabel saveButton = new KeyLabel(this.getContext(), "保存");
        saveButton.setBackgroundColor(Color.parseColor("#FF2684FF"));
        saveButton.setStrokeWidth(0.0f);
        RelativeLayout.LayoutParams saveButtonLayoutParam = new RelativeLayout.LayoutParams(
                ButtonUtil.scaleToPixels(160), ButtonUtil.scaleToPixels(72));
        {
            saveButtonLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
            saveButtonLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
            saveButtonLayoutParam.topMargin = ButtonUtil.scaleToPixels(24);
            saveButtonLayoutParam.rightMargin = ButtonUtil.scaleToPixels(30);
            toolbar.addView(saveButton, saveButtonLayoutParam);
            saveButton.setOnClickListener(listener);
        }
    }

    /**
     * Also adds the save button with the given listener, then a delete button to its left that
     * reports save=true with null configs. In scaled units, save spans 30..190 from the right edge
     * and delete starts at 220, which leaves a gap of 30.
     */
    public void addDeleteButton(View.OnClickListener listener) {
        addSaveButton(listener);

        RelativeLayout.LayoutParams deleteButtonLayoutParam = new RelativeLayout.LayoutParams(
                ButtonUtil.scaleToPixels(160), ButtonUtil.scaleToPixels(72));
        {
            deleteButtonLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
            deleteButtonLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
            deleteButtonLayoutParam.topMargin = ButtonUtil.scaleToPixels(24);
            deleteButtonLayoutParam.rightMargin = ButtonUtil.scaleToPixels(220);
            KeyLabel deleteButton = new KeyLabel(this.getContext(), "删除按钮");
            toolbar.addView(deleteButton, deleteButtonLayoutParam);

            deleteButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (editListener != null) {
                        editListener.onEdit(true, null);
                    }
                }
            });
        }
    }
}
