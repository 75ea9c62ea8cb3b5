/*
 * Single-method callback that ActionClickListener invokes on a click.
 */
package app.ui.listeners;

public interface Actionable {
    void perform();
}
