// Stand-in for nesto's TagView click listener: told the text of the tapped tag.
package nesto.tagview;

public interface OnTagClickListener {
    void tagClicked(String tag);
}
