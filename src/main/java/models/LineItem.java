/*
 * A bean with one mutable text field. text is null until setText is called.
 */
package models;

/**
 * One line of text from the key data: a headline or a caption.
 */
public class LineItem {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
