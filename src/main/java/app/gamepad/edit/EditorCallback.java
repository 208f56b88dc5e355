/*
 * Rename listener that holds the NormalButtonEditView it was created for and declares no callbacks
 * of its own.
 */
package app.gamepad.edit;

public class EditorCallback implements ButtonRenameView.RenameListener {

    public final NormalButtonEditView owner;

    public EditorCallback(NormalButtonEditView owner) {
        this.owner = owner;
    }
}
