// Stand-in for nesto's TagView Tag: a label's text and colours.
package nesto.tagview;

public class Tag {
    final String tag;
    final int textColor, backgroundColor;

    public Tag(String tag, Integer textColor, Integer backgroundColor) {
        this.tag = tag;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }
}
