/*
 * Rename dialog for a button: a dimmed full-screen overlay with a centered panel that holds a
 * title, a close button, a text field prefilled with the current name, and cancel and confirm
 * buttons. Every exit goes through applyName: close and cancel pass the name captured at
 * construction, and confirm passes the typed text. applyName reaches the owning
 * NormalButtonEditView through the listener and removes its editPanel. When the name differs from
 * the button's current text, it rebuilds that editor's button from a cloned config that carries
 * the new name.
 */
package app.gamepad.edit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.component.utils.LogUtils;
import gamepad.config.BaseConfig;
import gamepad.config.ButtonConfig;
import app.gamepad.config.ButtonUtil;

import java.util.Locale;

// 按键重命名界面
public class ButtonRenameView extends RelativeLayout {
    /**
     * applyName casts this to EditorCallback, so any other implementation fails there.
     */
    public interface RenameListener {
    }

    /**
     * When this is null, applyName returns without removing anything, so the dialog stays up.
     */
    public RenameListener listener;
    /**
     * Close and cancel pass this back unchanged, so applyName usually finds no change and only
     * removes the panel.
     */
    public String buttonName;
    public EditText nameInput;

    public ButtonRenameView(Context context, BaseConfig config, RenameListener listener) {
        super(context);

        // Only ButtonConfig is handled. Any other config, including null, leaves buttonName,
        // listener and the layout unset and only logs, which gives an empty view with no
        // background or layout params.
        if (config instanceof ButtonConfig) {
            buttonName = ((ButtonConfig) config).normalView.textContent;
            this.listener = listener;
            buildLayout(context);

            setBackgroundColor(Color.parseColor("#99000000"));
            setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
        } else {
            LogUtils.e("ButtonRenameView", String.format(Locale.ENGLISH, "mode:%s is not handled.", config));
        }
    }

    // 关闭重命名界面，名字有变化时用新名字重建按钮
    public static void applyName(ButtonRenameView v, String name) {
        if (v.listener != null) {
            EditorCallback presenter = (EditorCallback) v.listener;
            NormalButtonEditView editView = presenter.owner;
            // The panel is removed on every path past the null check, whether or not the name
            // changed.
            editView.removeView(editView.editPanel);
            // Null and empty both become "", so an empty confirm on a button that had text clears
            // its name.
            if (name == null || name.length() == 0) {
                name = "";
            }
            // Equal names skip the rebuild. Otherwise the button view is replaced rather than
            // updated, and layoutSubviews positions the new one.
            if (!name.equals(((ButtonConfig) editView.buttonView.model).normalView.textContent)) {
                ButtonConfig configCopy = (ButtonConfig) editView.buttonView.model.clone();
                configCopy.normalView.textContent = name;
                editView.nameLabel.setText(name);
                editView.removeView(editView.buttonView);
                editView.buttonView = new DraggableButton(editView.getContext(), configCopy);
                editView.addView(editView.buttonView);
                editView.layoutSubviews();
            }
        }
    }

    /**
     * Returning true even when no child handled the touch keeps it from reaching views behind this
     * overlay.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // always consume the event
        super.dispatchTouchEvent(ev);
        return true;
    }

    /**
     * Builds every child at once from the constructor; buttonName must be set first because the
     * field text and hint copy it.
     */
    public final void buildLayout(final Context context) {
        RelativeLayout renameDialog = new RelativeLayout(context);
        // 背景色,使用GradientDrawable实现渐变
        renameDialog.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0xFF354350, 0xFF212B36}));
        // The panel is 800 by 480 in scaled units and centered; the offsets below use the same
        // units inside it.
        RelativeLayout.LayoutParams dialogLayoutParam = new RelativeLayout.LayoutParams(
                ButtonUtil.scaleToPixels(800), ButtonUtil.scaleToPixels(480));
        dialogLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(renameDialog, dialogLayoutParam);

        // 标题栏
        TextView renameDialogTitle = new TextView(context);
        renameDialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ButtonUtil.scaleToPixels(36));
        renameDialogTitle.setTextColor(Color.parseColor("#FFFFFF"));
        renameDialogTitle.setTypeface(Typeface.DEFAULT_BOLD);
        renameDialogTitle.setGravity(Gravity.CENTER);
        renameDialogTitle.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0xFF5C6D76, 0xFF5A6775}));
        renameDialogTitle.setText("请输入按钮名称");
        RelativeLayout.LayoutParams renameDialogTitleLayoutParam = new RelativeLayout.LayoutParams(
                -1, ButtonUtil.scaleToPixels(80));
        renameDialogTitleLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        renameDialogTitleLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        renameDialog.addView(renameDialogTitle, renameDialogTitleLayoutParam);

        // 标题栏退出按钮，单击后退出当前编辑界面
        String packageName = this.getContext().getApplicationInfo().packageName;;
        ImageView closeButton = new ImageView(context);
        closeButton.setImageResource(this.getResources().getIdentifier("tcg_button_rename_close", "drawable", packageName));
        closeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams layoutParams3
                = new RelativeLayout.LayoutParams(ButtonUtil.scaleToPixels(61), ButtonUtil.scaleToPixels(61));
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams3.setMargins(0, ButtonUtil.scaleToPixels(10), ButtonUtil.scaleToPixels(20), 0);
        renameDialog.addView(closeButton, layoutParams3);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ButtonRenameView.applyName(ButtonRenameView.this, ButtonRenameView.this.buttonName);
            }
        });
        // 输入框，原有的按钮名称等在里面，作为提示符
        nameInput = new EditText(context);
        nameInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, ButtonUtil.scaleToPixels(36));
        nameInput.setTextColor(Color.parseColor("#FFFFFF"));
        nameInput.setScaleY(1);
        // The text and the hint both hold the current name, so the hint shows only once the field
        // is cleared.
        nameInput.setText(buttonName);
        nameInput.setGravity(Gravity.CENTER);
        nameInput.setSingleLine(true);
        nameInput.setHint(buttonName);
        // Caps typed input at 6 characters.
        nameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        // 左上右下
        nameInput.setPaddingRelative(0, 5, 0, 5);
        GradientDrawable renameButtonNamePanelShape = new GradientDrawable();
        renameButtonNamePanelShape.setColor(0x1A000000);
        renameButtonNamePanelShape.setStroke(ButtonUtil.scaleToPixels(3), 0xFF2684FF);
        nameInput.setBackground(renameButtonNamePanelShape);
        RelativeLayout.LayoutParams namePanelInputLayoutParam = new RelativeLayout.LayoutParams(
                ButtonUtil.scaleToPixels(638), ButtonUtil.scaleToPixels(90));
        {
            namePanelInputLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            namePanelInputLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // A left margin of 81 plus a width of 638 leaves 81 on the right, which centers the
            // field in the 800-wide panel.
            namePanelInputLayoutParam.setMargins(ButtonUtil.scaleToPixels(81), ButtonUtil.scaleToPixels(170), 0, 0);
            renameDialog.addView(nameInput, namePanelInputLayoutParam);

            // 弹窗底边距按钮1，单击后的功能是取消
            KeyLabel cancelButton = new KeyLabel(context, "取消");
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ButtonRenameView.applyName(ButtonRenameView.this, ButtonRenameView.this.buttonName);
                }
            });
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ButtonUtil.scaleToPixels(240), ButtonUtil.scaleToPixels(72));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // Cancel spans 130..370 and confirm spans 430..670, a gap of 60 with margins of 130 on
            // both sides. Both end at 420, which is 60 above the panel's bottom.
            layoutParams.setMargins(ButtonUtil.scaleToPixels(130), ButtonUtil.scaleToPixels(348), 0, 0);
            renameDialog.addView(cancelButton, layoutParams);

            // 弹窗底边距按钮2，单击后的功能时确认
            KeyLabel confirmButton = new KeyLabel(context, "确定");
            confirmButton.setBackgroundColor(Color.parseColor("#33FFFFFF"));
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only confirm reads the field, so typed text is applied through this button
                    // alone.
                    ButtonRenameView.applyName(ButtonRenameView.this, ButtonRenameView.this.nameInput.getText().toString());
                }
            });
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                    ButtonUtil.scaleToPixels(240), ButtonUtil.scaleToPixels(72));
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams2.setMargins(ButtonUtil.scaleToPixels(430), ButtonUtil.scaleToPixels(348), 0, 0);
            renameDialog.addView(confirmButton, layoutParams2);
        }
    }
}
