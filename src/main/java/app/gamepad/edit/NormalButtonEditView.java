/*
 * Editor screen for one button, made of a centred preview, a toolbar with the name, a rename icon
 * and three click-mode labels, and a size slider. The constructor shows a DraggableButton for the
 * given config and keeps a clone as defaultConfig; createSubviews then builds the toolbar, the
 * rename panel and the slider. Mode clicks rewrite the preview model's clickMode through
 * applyMode, and slider moves replace the preview with a rescaled copy. The save handler hands
 * back the preview model, while onReturn reports an unconfirmed edit.
 */
package app.gamepad.edit;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.component.utils.LogUtils;
import com.tencent.tcrgamepad.button.ButtonInterface.ClickMode;

import gamepad.config.BaseConfig;
import gamepad.config.ButtonConfig;
import app.gamepad.config.ButtonUtil;

import java.util.Random;

public class NormalButtonEditView extends BaseEditView {

    /**
     * Shared by the three mode listeners. The cast relies on the preview model being a
     * ButtonConfig, and the highlight is redrawn straight after so the toolbar matches the new
     * code.
     */
    public static void applyMode(NormalButtonEditView view, ClickMode mode) {
        ((ButtonConfig) view.buttonView.model).clickMode = mode.code;
        view.updateModeSelection();
    }

    /**
     * Copy of the config as given, kept apart from the preview model. The name label, the rename
     * panel and every slider rescale read from it, so repeated slider moves scale from the
     * original size instead of compounding.
     */
    public final ButtonConfig defaultConfig;

    public TextView nameLabel;
    public KeyLabel lockModeButton;
    public KeyLabel normalModeButton;
    public KeyLabel tapModeButton;

    public ButtonRenameView editPanel;

    /**
     * The current preview. The slider swaps in a new instance, so do not keep a long-lived
     * reference to an earlier one.
     */
    public DraggableButton buttonView;

    public NormalButtonEditView(Context context, ButtonConfig config) {
        super(context);

        buttonView = new DraggableButton(context, config);
        addView(buttonView);

        // It is the clone, not the caller's config, that size changes and the rename panel read.
        defaultConfig = (ButtonConfig)config.clone();
    }

    @Override
    public void onReturn() {
        // Leaving through return reports onEdit(false, null) with no models, unlike the save path,
        // which reports true with the preview model.
        if (editListener != null) {
            editListener.onEdit(false, null);
        }
    }

    @Override
    public void createSubviews() {
        super.createSubviews();

        nameLabel = new TextView(getContext());
        nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ButtonUtil.scaleToPixels(36));
        nameLabel.setTextColor(Color.parseColor("#FFF4F4F4"));
        nameLabel.setGravity(Gravity.CENTER);
        nameLabel.setPaddingRelative(0, 5, 0, 5);
        if (defaultConfig.normalView.textContent != null) {
            nameLabel.setText(defaultConfig.normalView.textContent);
        }
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        labelParams.setMargins(ButtonUtil.scaleToPixels(100), 0, 0, 0);
        // Toolbar ids chain from a random base in 6000..6999. Each control takes the previous id
        // plus one and is placed RIGHT_OF it: a base of 6123 for the name gives 6124, 6125, 6126
        // and 6127 for the rename icon and the three mode labels.
        Random rand = new Random();
        nameLabel.setId(6000 + rand.nextInt(1000));
        toolbar.addView(nameLabel, labelParams);

        ImageView rename = new ImageView(getContext());

        // The rename icon is looked up by name in the app's package; getIdentifier returns 0 when
        // no such drawable exists.
        ApplicationInfo applicationInfo = getContext().getApplicationInfo();
        int renameIconId = getResources().getIdentifier("tcg_edit_rename",
                "drawable", applicationInfo.packageName);

        rename.setImageResource(renameIconId);
        rename.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        LayoutParams renameParams = new LayoutParams(ButtonUtil.scaleToPixels(40), ButtonUtil.scaleToPixels(40));
        renameParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        renameParams.addRule(RelativeLayout.RIGHT_OF, nameLabel.getId());
        rename.setId(nameLabel.getId() + 1);
        renameParams.setMargins(ButtonUtil.scaleToPixels(25), ButtonUtil.scaleToPixels(40), 0 , 0);
        rename.setOnClickListener(new ShowPanelClickListener(this));

        toolbar.addView(rename, renameParams);

        tapModeButton = new KeyLabel(getContext(), "单击模式");
        tapModeButton.setOnClickListener(new InstantModeClickListener(this));
        LayoutParams tapModeParams = new LayoutParams(ButtonUtil.scaleToPixels(200), ButtonUtil.scaleToPixels(72));
        tapModeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tapModeParams.addRule(RelativeLayout.RIGHT_OF, rename.getId());
        tapModeButton.setId(rename.getId() + 1);
        tapModeParams.setMargins(ButtonUtil.scaleToPixels(80), ButtonUtil.scaleToPixels(24), 0, 0);
        toolbar.addView(tapModeButton, tapModeParams);

        normalModeButton = new KeyLabel(getContext(), "普通模式");
        normalModeButton.setOnClickListener(new NormalModeClickListener(this));
        LayoutParams normalModeParams = new LayoutParams(ButtonUtil.scaleToPixels(200), ButtonUtil.scaleToPixels(72));
        normalModeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        normalModeParams.addRule(RelativeLayout.RIGHT_OF, tapModeButton.getId());
        normalModeButton.setId(tapModeButton.getId() + 1);
        normalModeParams.setMargins(0, ButtonUtil.scaleToPixels(24), 0, 0);

        toolbar.addView(normalModeButton, normalModeParams);

        lockModeButton = new KeyLabel(getContext(), "锁定模式");
        lockModeButton.setOnClickListener(new LockModeClickListener(this));
        LayoutParams lockModeParams = new LayoutParams(ButtonUtil.scaleToPixels(200), ButtonUtil.scaleToPixels(72));
        lockModeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lockModeParams.addRule(RelativeLayout.RIGHT_OF, normalModeButton.getId());
        lockModeButton.setId(normalModeButton.getId() + 1);
        lockModeParams.setMargins(0, ButtonUtil.scaleToPixels(24), 0, 0);
        toolbar.addView(lockModeButton, lockModeParams);

        // The save handler is handed to addDeleteButton, so that button reports the preview model
        // as a confirmed edit.
        addDeleteButton(new SaveClickListener(this));

        // This must run after all three mode labels exist, because it dereferences each of them.
        updateModeSelection();

        // The rename panel is built here but is only attached when the rename icon is clicked.
        editPanel = new ButtonRenameView(getContext(), defaultConfig, new EditorCallback(this));
        ResizeSlider slider = new ResizeSlider(getContext(), null);
        addView(slider);
        slider.setProgressListener(new ResizeSlider.ProgressListener() {
            @Override
            public void onProgress(float progress) {
                // Both dimensions are parsed from defaultConfig against the view width and written
                // back as fractions of that width, so height is also stored relative to width.
                int width = (int)ButtonUtil.parseSize(defaultConfig.width, getWidth());
                // scale 0.5..1 up to the midpoint, then 1..2 above it
                float scale = 0.5f + progress;
                // The two ranges meet at a scale of 1.0 for a progress of 0.5. For example, 0.25
                // gives 0.75, and 0.75 gives 1.5, so a parsed width of 200 becomes 300 (the int
                // multiply truncates) and, on a 1000 px wide view, is stored as
                // formatPercent(0.3).
                if (progress > 0.500001) {
                    scale = progress * 2;
                }
                width *= scale;
                // Cloning the current preview model keeps its click mode and other fields, while
                // only width and height change.
                BaseConfig config = buttonView.model.clone();
                config.width = ButtonUtil.formatPercent(width / (float) getWidth());

                int height = (int)ButtonUtil.parseSize(defaultConfig.height, getWidth());
                height *= scale;
                config.height = ButtonUtil.formatPercent(height / (float) getWidth());

                // The preview is replaced rather than resized, and layoutSubviews then sizes and
                // centres the new one.
                removeView(buttonView);
                buttonView = new DraggableButton(getContext(), config);
                addView(buttonView);
                layoutSubviews();

            }

        });
    }

    @Override
    public void layoutSubviews() {
        LogUtils.d("TCGNormalButtonEditView", "layoutSubviews");
        // This sizes the preview against this view and then centres it: a 300 px wide preview in a
        // 1920 px wide view sits at x = 810.
        buttonView.applyLayout(getWidth(), getHeight());
        int x = (getWidth() - buttonView.getWidth()) / 2;
        int y = (getHeight() - buttonView.getHeight()) / 2;
        buttonView.layout(x, y, x + buttonView.getWidth(), y + buttonView.getHeight());
    }

    /**
     * All three labels are cleared first, so one or none stays selected. "0", "1" and "2" select
     * normal, tap and lock, and any other value, including null, selects nothing.
     */
    public final void updateModeSelection() {
        normalModeButton.setSelected(false);
        tapModeButton.setSelected(false);
        lockModeButton.setSelected(false);

        String clickMode = ((ButtonConfig) buttonView.model).clickMode;
        if ("0".equals(clickMode)) {
            normalModeButton.setSelected(true);
        } else if ("1".equals(clickMode)) {
            tapModeButton.setSelected(true);
        } else if ("2".equals(clickMode)){
            lockModeButton.setSelected(true);
        }
    }

}
