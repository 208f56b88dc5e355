/*
 * Edits the size of one button: the button sits centered in this view, a slider rebuilds it at a
 * new width, and the toolbar offers save and delete. Each slider move starts again from the config
 * cloned at construction, so sizes never compound. Saving sends the model of the current button,
 * and returning reports save=false with no configs.
 */
package app.gamepad.edit;

import android.content.Context;
import android.view.View;

import gamepad.config.BaseConfig;
import app.gamepad.config.ButtonUtil;

import java.util.Arrays;

public class ResizeEditView extends BaseEditView {
    public DraggableButton buttonView;
    public BaseConfig defaultConfig;

    public ResizeEditView(Context context, BaseConfig config) {
        super(context);

        this.buttonView = new DraggableButton(context, config);
        addView(buttonView);
        this.defaultConfig = config.clone();
    }

    @Override
    public void onReturn() {
        if (super.editListener != null) {
            super.editListener.onEdit(false, null);
        }
    }

    @Override
    public void createSubviews() {
        super.createSubviews();

        // addDeleteButton also adds the save button and gives it this listener; the delete button
        // itself sends save=true with null configs.
        addDeleteButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editListener != null) {
                    editListener.onEdit(true, Arrays.asList(buttonView.model));
                }
            }
        });

        ResizeSlider slideBar = new ResizeSlider(this.getContext(), null);
        addView(slideBar);
        slideBar.setProgressListener(new ResizeSlider.ProgressListener() {
            @Override
            public void onProgress(float progress) {
                int originWidth = (int) ButtonUtil.parseSize(defaultConfig.width, getWidth());
                // Maps 0..1 onto 0.5x..2x. Progress 0 gives 0.5, progress 0.5 gives 1.0 through
                // the second branch, and progress 1 gives 2.0; the two branches meet at 1.0.
                float scale = progress > 0.500001 ? (progress * 2) : (0.5f + progress);
                int newWidth = (int) (scale * originWidth);

                BaseConfig configCopy = defaultConfig.clone();
                configCopy.width = ButtonUtil.formatPercent((float) newWidth / getWidth());
                // Height copies width, so the resized button keeps equal width and height values.
                configCopy.height = configCopy.width;
                // create a new view
                removeView(buttonView);
                buttonView = new DraggableButton(getContext(), configCopy);
                addView(buttonView);
                layoutSubviews();
            }
        });
    }

    @Override
    public void layoutSubviews() {
        buttonView.applyLayout(getWidth(), getHeight());
        // relayout
        int l = (int) ((getWidth() - buttonView.getWidth()) / 2f);
        int t = (int) ((getHeight() - buttonView.getHeight()) / 2f);
        buttonView.layout(l, t, l + buttonView.getWidth(), t + buttonView.getHeight());
    }
}
