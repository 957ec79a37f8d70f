/*
 * A Swing action that runs a text search over the open document and switches the frame to a
 * results view. actionPerformed reads the query from the menu factory's search field and the
 * criteria from its filter combo, then creates a fresh selection on the document and stores it in
 * SPVFrame.selection. It searches with the configured date order; a non-empty result set is shown
 * in view 7, otherwise the MESSAGE warning is logged.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class SearchAction extends AbstractAction {
	final SPVFrame frame;
	/**
	 * Warning logged when there is no document or no match; the static block builds it once by
	 * XORing each character with a key chosen by its position modulo 5.
	 */
	private static final String MESSAGE;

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
						key = 63;
						break;
					case 1:
						key = 64;
						break;
					case 2:
						key = 108;
						break;
					case 3:
						key = 41;
						break;
					default:
						key = 67;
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
				MESSAGE = new String(buffer).intern();
				break;
			}
			state = 0;
		}
	}

	SearchAction( SPVFrame frame, String actionKey, Icon actionIcon )
	{
		super( actionKey, actionIcon );
		this.frame = frame;
	}

	@Override
	public void actionPerformed( ActionEvent event )
	{
		// Returns before beginWait, so no endWait is owed on this path.
		if ( null == SPVFrame.document )
		{
			Log.warn(MESSAGE);
			return;
		}

		SPVFrame.beginWait();

		String searchText = SPVFrame.menuFactory.searchField.getText();		
		// Empty search text does nothing beyond entering and leaving the wait state.
		if (searchText.length() > 0) 
		{			
			// Commas and double quotes become spaces before trimming, so a,b is searched as a b.
			String query = searchText.replace( ',', ' ' ).replace( '"', ' ' )
					.trim();

			int criteria = SPVFrame.menuFactory.filterCombo.getSelectedIndex();
			SPVFrame.selection = SPVFrame.document.createSelection();
			String dateOrder = AppContext.getDateOrderSetting().getValue();
			Vector results = SPVFrame.selection.search(	query, criteria, DatePatterns.parseDateOrder( dateOrder ),SPVFrame.document );

			if ( results.size() != 0 )
			{
				SPVFrame.switchView(7, new SearchResults( results, 0, -1 ) );
				if (Text.flag) {
					Log.warn( MESSAGE );
				}
			} else {
				Log.warn(MESSAGE);
			}
		}

		SPVFrame.endWait();
	}
}
