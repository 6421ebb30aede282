/*
 * Holds one emoji as optional raw bytes and a text form; dataAsText decodes the bytes with the
 * platform default charset, or returns null.
 */
package com.valvotra.chuge.ui.emoji;

public class EmojiItem {

  private byte[] data;
  private String text;

  public EmojiItem() {
  }

  public void setText(String text) {
    this.text = text;
  }

  public String getEmoji() {
    return text;
  }

  public byte[] getData() {
    return data;
  }

  public void setData(byte[] data) {
    this.data = data;
  }

  public String dataAsText() {
    return data == null ? null : new String (data);
  }
}
