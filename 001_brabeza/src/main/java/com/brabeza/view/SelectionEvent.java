/*
 * Holds what the main window should show: a main view with its data and title, and an optional
 * bottom view with its own data. activate makes the components visible. deactivate hides only the
 * main view, so a bottom view shown by activate stays visible afterwards.
 */
package com.brabeza.view;

/**
 * What the main window shows: a view with its data and title, and below it an
 * optional bottom view with its own data.
 */
public class SelectionEvent {

	private final Tab view;
	private final Object data;
	private final Tab bottomView;
	private final Object bottomData;
	private final String title;

	public SelectionEvent(Tab view, Object data, String title) {
		// The short form leaves the bottom view and its data null, so activate then shows only the
		// main view.
		this(view, data, null, null, title);
	}

	public SelectionEvent(Tab view, Object data, Tab bottomView, Object bottomData, String title) {
		this.view = view;
		this.data = data;
		this.bottomView = bottomView;
		this.bottomData = bottomData;
		this.title = title;
	}

	public Tab getView() {
		return view;
	}

	public Object getData() {
		return data;
	}

	public Tab getBottomView() {
		return bottomView;
	}

	public Object getBottomData() {
		return bottomData;
	}

	public String getTitle() {
		return title;
	}

	/** Shows the components of the view and of the bottom view. */
	public void activate() {
		view.getComponent().setVisible(true);
		// The bottom view is optional; a null one is skipped rather than dereferenced.
		if (null != bottomView) {
			bottomView.getComponent().setVisible(true);
		}
	}

	/** Hides the view's component. */
	public void deactivate() {
		view.getComponent().setVisible(false);
	}
}
