/*
 * Lets a parent place a button view by its four edges.
 */
package gamepad.view;

public interface Layoutable {

    void layoutView(int left, int top, int right, int bottom);
}
