/*
 * Swing action that, when fired, joins the locale path from AppResources with a file name restored
 * at class load, passes the result through AppResources.encodeSpaces when the property flag is
 * nonzero, and hands it to AppResources.verifyPath.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ActionCommand extends AbstractAction {
  final Host   owner;
  private static final String BASE_FILE = decode("");

  ActionCommand(
      final Host owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(final ActionEvent e) {

	  // The path is rebuilt on every action, so a locale change takes effect the next time the
	  // action fires.
	  String helpPath = AppResources.getLocalePath() + BASE_FILE;
	  if(AppResources.getPropertyFlag() != 0) {
		  helpPath = AppResources.encodeSpaces(helpPath);
	  }
	  AppResources.verifyPath(helpPath);
 }

  // Restores a text stored XOR-encoded with a repeating five-value key
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int index = 0; index < chars.length; index++) {
      int key;
      // The key cycles with the position, so index 7 uses slot 7 % 5 = 2 (key 37); applying the
      // same XOR again gives back the input.
      switch (index % 5) {
        case 0:
          key = 62;
          break;
        case 1:
          key = 102;
          break;
        case 2:
          key = 37;
          break;
        case 3:
          key = 81;
          break;
        default:
          key = 123;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
    }
    return new String(chars).intern();
  }

}
