/*
 * Swing action that opens the annotation dialog for one task and applies the user's choice to the
 * shared annotation store. A dialog result of 1 adds an annotation with the chosen icon, text and
 * id for the task's unique id. A result of 3 asks for confirmation and then removes the annotation
 * with that id. After either change the store is saved through the ShadowDataFileManager singleton
 * and the owning table panel is refreshed; a failed save is logged, not rethrown.
 */
package com.brabeza.view;

import com.brabeza.Task;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;
import com.brabeza.spv.data.shadowData.ShadowDataFileException;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// For annotation manipulation
class AnnotationAction extends AbstractAction {
	final Task target;
	final Annotation annotation;
	final EntryTablePanel dataManager;

	AnnotationAction(EntryTablePanel dataManager, String description, Task targetEntry, Annotation annotation) {
		super(description);
		this.dataManager = dataManager;
		this.target = targetEntry;
		this.annotation = annotation;
	}

	public void actionPerformed(ActionEvent e) {
		String message;

		// Tasks flagged external are left alone and no dialog opens for them.
		if (target.isExternal()) return;
		AnnotationDialog.show(target, annotation);

		// The outcome is read from the dialog's static fields once show has returned.
		if (AnnotationDialog.result == 1) {
			long currentAnnotationID = AnnotationDialog.getAnnotationId();
			AnnotationsUtils.addAnnotation(AnnotationDialog.getSelectedIconName(),
			AnnotationDialog.getDescriptionText(), target.getTask().getUniqueID().intValue(), currentAnnotationID);

			try {
				ShadowDataFileManager.getInstance().save();
				// The refresh runs only when save did not throw, so a failed save leaves the table
				// as it was.
				EntryTablePanel.triggerRefresh(dataManager);
			} catch (ShadowDataFileException e2) {
				Log.error(strings[0] + e2.getMessage());
				e2.printStackTrace();
			}
			if (EntryTablePanel.controlFlag == 0) return;
		}
		if (AnnotationDialog.result == 3) {
			message = Text.getString(strings[2]);

			// The same text is passed as both the message and the title of the confirmation.
			if (AppResources.confirm(message, message)) {
				long currentAnnotationID = AnnotationDialog.getAnnotationId();
				AnnotationsUtils.removeAnnotation(target.getTask().getUniqueID(), currentAnnotationID);

				try {
					ShadowDataFileManager.getInstance().save();
					EntryTablePanel.triggerRefresh(dataManager);
				} catch (ShadowDataFileException e2) {
					Log.error(strings[1] + e2.getMessage());
					e2.printStackTrace();
				}
			}
		}
	}

	// Decoded once when the class is loaded
	private static final String[] strings = new String[] {
		decode(""),
		decode(""),
		decode("")
	};

	/**
	 * Uses the same positional XOR as the other classes but with its own five keys; for example,
	 * index 3 uses 23.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 58;
				break;
			case 1:
				key = 2;
				break;
			case 2:
				key = 38;
				break;
			case 3:
				key = 23;
				break;
			default:
				key = 111;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
