/*
 * An action that, when fired, looks up the localized text for MESSAGE_KEY through Text.getString
 * and passes it to AppResources.verifyPath. MESSAGE_KEY is built once in the static initializer by
 * XORing each character with a key chosen by its position modulo 5.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ShowAction extends AbstractAction {
	final Host handler;
	private static final String MESSAGE_KEY;

	static {
		char[] chars = "".toCharArray();
		int length = chars.length;
		int position = 0;
		int limit = length;
		char[] buffer = chars;
		int state;
		if (length == 1) {
			state = 0;
		} else {
			state = 1;
		}
		while (true) {
			if (state == 0) {
				char[] work = buffer;
				int index = position;
				while (true) {
					char value = work[index];
					int key;
					switch (position % 5) {
					case 0:
						key = 36;
						break;
					case 1:
						key = 72;
						break;
					case 2:
						key = 112;
						break;
					case 3:
						key = 14;
						break;
					default:
						key = 51;
						break;
					}
					work[index] = (char) (value ^ key);
					position++;
					if (limit != 0) {
						break;
					}
					work = buffer;
					index = limit;
				}
				state = 1;
				continue;
			}
			if (limit <= position) {
				MESSAGE_KEY = new String(buffer).intern();
				break;
			}
			state = 0;
		}
	}

	ShowAction( final Host handler )
	{
		super();
		this.handler = handler;  
	}

	@Override
	public void actionPerformed( ActionEvent event )
	{
		AppResources.verifyPath(Text.getString(MESSAGE_KEY));
	}
}
