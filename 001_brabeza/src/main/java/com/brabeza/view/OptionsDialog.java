package com.brabeza.view;

import com.brabeza.ProjectImporter;
import com.brabeza.DateStyle;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Modal dialog for editing the application options.
 */
public class OptionsDialog extends JDialog implements ActionListener,
		ListSelectionListener {

	/** The instance. */
	private static OptionsDialog instance;

	/** The section list. */
	private static JList sectionList;

	/** Dialog state: 0=showing, 1=ok, 2=cancel. */
	public static int dialogResult;

	/** Button labels. */
	private static final String cancelCommand;
	private static final String okCommand;
	private static final String resetCommand;

	/** The label for the short option */
	private static final String optionLabelB;

	/** The label for the long option */
	private static final String optionLabelC;

	/** The label for the custom option */
	private static final String optionLabelD;

	/** The pages. */
	private static JPanel currentPage;
	private static BasePanel pageQuantity;
	private static BasePanel pageOption;
	private static BasePanel pageDate;
	private static BasePanel pageSecurity;

	/** The page items. */
	private static BasePanel labelColumn;
	private static BasePanel fieldColumn;
	private static BasePanel formColumn;

	/** The page index. */
	private static int pageIndex;

	/** The copies field. */
	private static NumberField copiesField;

	/** The count radio. */
	private static JRadioButton countRadio;

	/** The range radio. */
	private static JRadioButton rangeRadio;

	/** the range number field */
	private static NumberField rangeField;

	/** The unit combo. */
	private static JComboBox unitCombo;

	/** The mode group. */
	private static ButtonGroup modeGroup;

	/** The auto check. */
	private static JCheckBox autoCheck;

	/** The style combo. */
	private static JComboBox styleCombo;

	/** The copies enabled. */
	private static JCheckBox enabledCheck;

	/** The icon label. */
	private static JLabel iconLabel;

	/** The regular option. */
	private static JRadioButton noneRadio;

	/** The short radio. */
	private static JRadioButton shortRadio;

	/** The long radio. */
	private static JRadioButton longRadio;

	/** The custom radio. */
	private static JRadioButton customRadio;

	/** The option group. */
	private static ButtonGroup optionGroup;

	/** The separator combo. */
	private static JComboBox separatorCombo;

	/** The date format combo. */
	private static JComboBox dateCombo;

	/** The day first. */
	private static JRadioButton dayFirstRadio;

	/** The month first. */
	private static JRadioButton monthFirstRadio;

	/** The year first. */
	private static JRadioButton yearFirstRadio;

	/** The date order group. */
	private static ButtonGroup dateOrderGroup;

	/** The preview check. */
	private static JCheckBox previewCheck;

	/** The override check. */
	private static JCheckBox overrideCheck;

	/** The extra check. */
	private static JCheckBox extraCheck;

	/** The user input. */
	private static TextInput userInput;

	/** The key input. */
	private static TextInput keyInput;

	/** The number input. */
	private static TextInput numberInput;

	/** The password field. */
	private static JPasswordField passwordField;

	/** The show password check box. */
	private static JCheckBox showPasswordCheck;

	/** The password hint label. */
	private static JLabel passwordHintLabel;

	/** The size of a field control. */
	private static Dimension fieldSize;

	/** The working values. */
	private static String modeValue;
	private static int copies;
	private static int countValue;
	private static int rangeValue;
	private static String styleValue;
	private static boolean enabledFlag;
	private static boolean autoFlag;
	private static String optionValue;
	private static boolean overrideFlag;
	private static boolean extraFlag;
	private static String separatorValue;
	private static String dateOrderValue;
	private static String dateSeparatorValue;
	private static boolean previewFlag;
	private static String userValue;
	private static String keyValue;
	private static int numberValue;
	private static String passwordValue;

	/** True when validating user data */
	private static boolean validating;

	/** Date order labels. */
	private static final String dayFirstLabel;
	private static final String monthFirstLabel;
	private static final String yearFirstLabel;

	/** Decoded string table. */
	private static final String[] strings;

	/**
	 * Decode the string table and initialize static objects.
	 */
	static {
		String[] values = { "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "" };
		for (int index = 0; index < values.length; index++) {
			values[index] = decode(prepare(values[index]));
		}

		strings = values;
		dialogResult = 2;

		cancelCommand = Text.getString(decode(prepare("")));
		okCommand = Text.getString(decode(prepare("")));
		resetCommand = Text.getString(decode(prepare("")));
		optionLabelB = Text.getString(decode(prepare("")));
		optionLabelC = Text.getString(decode(prepare("")));
		optionLabelD = Text.getString(decode(prepare("")));
		currentPage = null;
		pageQuantity = null;
		pageOption = null;
		pageDate = null;
		pageSecurity = null;
		labelColumn = null;
		fieldColumn = null;
		formColumn = null;
		pageIndex = 0;
		copiesField = null;
		countRadio = null;
		rangeRadio = null;
		rangeField = null;
		unitCombo = null;
		modeGroup = null;
		autoCheck = null;
		styleCombo = null;
		enabledCheck = null;
		iconLabel = null;
		noneRadio = null;
		shortRadio = null;
		longRadio = null;
		customRadio = null;
		optionGroup = null;
		separatorCombo = null;
		dateCombo = null;
		dayFirstRadio = null;
		monthFirstRadio = null;
		yearFirstRadio = null;
		dateOrderGroup = null;
		previewCheck = null;
		overrideCheck = null;
		extraCheck = null;
		userInput = null;
		keyInput = null;
		numberInput = null;
		passwordField = null;
		showPasswordCheck = null;
		passwordHintLabel = null;
		fieldSize = new Dimension(180, 20);
		validating = false;
		dayFirstLabel = Text.getString(decode(prepare("")));
		monthFirstLabel = Text.getString(decode(prepare("")));
		yearFirstLabel = Text.getString(decode(prepare("")));
	}

	/**
	 * Show the options dialog on its first page.
	 * 
	 * @param frame
	 *            the frame
	 * @return true if the dialog was shown or is already showing
	 */
	public static boolean show(Frame frame) {
		return showAt(frame, 0);
	}

	/**
	 * Show specific dialog page.
	 * 
	 * @param frame
	 *            the frame
	 * @param page
	 *            the page
	 * @return true if the dialog was shown or is already showing
	 */
	public static boolean showAt(Frame frame, int page) {
		if (dialogResult == 0) {
			// already showing
			return true;
		}

		// load persistent settings before showing form
		if (loadSettings()) {
			dialogResult = 0;

			// instantiate the form if necessary, or refresh values
			if (null == instance) {
				instance = new OptionsDialog(frame);

				if (Property.verbose) {
					refreshControls();
				}
			} else {
				refreshControls();
			}

			if (page == 3) {
				// mark user entries on security page for validation
				validating = true;
			}

			// switch to requested page and show modal dialog
			instance.showPage(page);
			instance.setLocationRelativeTo(frame);
			instance.setVisible(true);
			if (dialogResult == 0) {
				// closed with the window control: same as cancel
				validating = false;
				dialogResult = 2;
			}
		} else {
			dialogResult = 2;
			return false;
		}
		return true;
	}

	/**
	 * Instantiates a new options form.
	 * 
	 * @param frame
	 *            the frame
	 */
	private OptionsDialog(Frame frame) {
		super(frame, Text.getString(strings[0]), true);

		// build the dialog UI
		initLayout();
	}

	/**
	 * Load the persistent settings.
	 */
	private static boolean loadSettings() {
		boolean notOverlay = Property.verbose;

		// read values from the stored settings
		modeValue = AppContext.getModeSetting().getValue();
		copies = AppContext.getCopiesSetting().getValue();
		countValue = AppContext.getCountSetting().getValue();
		rangeValue = AppContext.getRangeSetting().getValue();
		styleValue = AppContext.getStyleSetting().getValue();
		enabledFlag = AppContext.getEnabledSetting().getValue();
		autoFlag = AppContext.getAutoSetting().getValue();
		optionValue = AppContext.getOptionSetting().getValue();
		overrideFlag = AppContext.getOverrideSetting().getValue();
		extraFlag = AppContext.getExtraSetting().getValue();
		previewFlag = AppContext.getPreviewSetting().getValue();

		ProjectImporter file = SPVFrame.getDocument();

		if (previewFlag && null != file && null != file.getDateStyle()) {
			// use the document's date format
			DateStyle format = file.getDateStyle();
			String dateOrder = "";

			// map the document's date order
			switch (format.getDateOrder()) {
			case DMY:
				dateOrder = dayFirstLabel;
				dateOrderValue = strings[1];
				if (!notOverlay) {
					break;
				}
			case MDY:
				dateOrder = monthFirstLabel;
				dateOrderValue = strings[3];
				if (!notOverlay) {
					break;
				}
			default:
				// year first
				dateOrder = yearFirstLabel;
				dateOrderValue = strings[2];
			}

			// build the date pattern for that order
			separatorValue = DatePatterns.patternFor(format.getValue(),
					dateOrder);
			dateSeparatorValue = format.getDateSeparator();
			if (notOverlay) {
				separatorValue = AppContext.getDatePatternSetting().getValue();
				dateSeparatorValue = AppContext.getDateSeparatorSetting()
						.getValue();
				dateOrderValue = AppContext.getDateOrderSetting().getValue();
			}
		} else {
			// use the stored settings
			separatorValue = AppContext.getDatePatternSetting().getValue();
			dateSeparatorValue = AppContext.getDateSeparatorSetting()
					.getValue();
			dateOrderValue = AppContext.getDateOrderSetting().getValue();
		}

		// get settings on the security page
		userValue = AppContext.getUserSetting().getValue();
		keyValue = AppContext.getKeySetting().getValue();
		numberValue = AppContext.getNumberSetting().getValue();
		passwordValue = AppContext.getPasswordSetting().getValue();

		// refresh date combo using this setting
		refreshDateCombo();
		return true;
	}

	/**
	 * Save the persistent settings.
	 */
	private static boolean saveSettings() {
		boolean notOverlay = Property.verbose;
		String s;

		// save user-entered values
		userValue = userInput.getText();
		keyValue = keyInput.getText();
		try {
			numberValue = Integer.parseInt(numberInput.getText());
		} catch (NumberFormatException e) {
			return false;
		}

		if (validating
				&& (AppContext.getUserSetting().isDefault()
						|| userValue.length() < 6 || keyValue.length() < 3)) {
			Log.log(20, strings[6]);
			return false;
		}

		if (showPasswordCheck.isSelected()) {
			char[] text = passwordField.getPassword();
			passwordValue = new String(text);
			if (notOverlay) {
				passwordValue = AppContext.getPasswordSetting()
						.getDefaultValue();
			}
		} else {
			passwordValue = AppContext.getPasswordSetting().getDefaultValue();
		}

		// save quantity values
		modeValue = modeGroup.getSelection().getActionCommand();
		if (modeValue.equals(Text.getString(strings[7]))) {
			String unit = (String) unitCombo.getSelectedItem();
			String range = rangeField.getText();
			if (unit.equals(Text.getString(strings[8]))) {
				// count mode
				countValue = (range.length() > 0) ? Integer.parseInt(range) : 1;
				modeValue = strings[5];
				if (notOverlay) {
					rangeValue = (range.length() > 0) ? Integer
							.parseInt(range) : 1;
					modeValue = strings[9];
				}
			} else {
				// range mode
				rangeValue = (range.length() > 0) ? Integer.parseInt(range) : 1;
				modeValue = strings[9];
			}
		}
		copies = (copiesField.getText().length() > 0) ? Integer
				.parseInt(copiesField.getText()) : 1;
		styleValue = (String) styleCombo.getSelectedItem();
		enabledFlag = enabledCheck.isSelected();
		autoFlag = autoCheck.isSelected();

		// save option values
		optionValue = optionGroup.getSelection().getActionCommand();
		overrideFlag = overrideCheck.isSelected();
		extraFlag = extraCheck.isSelected();

		// save date values
		dateOrderValue = dateOrderGroup.getSelection().getActionCommand();
		dateOrder: {
			if (dateOrderValue.equals(dayFirstLabel)) {
				s = strings[1];
				if (!notOverlay) {
					break dateOrder;
				}
			}
			if (dateOrderValue.equals(monthFirstLabel)) {
				s = strings[3];
				if (notOverlay) {
					s = strings[2];
				}
			} else {
				s = strings[2];
			}
		}
		AppContext.getDateOrderSetting().setValue(s);
		separatorValue = DatePatterns.patternFor(dateCombo.getSelectedIndex(),
				s);
		dateSeparatorValue = (String) separatorCombo.getSelectedItem();
		previewFlag = previewCheck.isSelected();

		// validate values
		if (copies < 1) {
			copies = 1;
		}
		if (copies > 100) {
			copies = 100;
		}
		countValue = (countValue < 1) ? 1 : countValue;
		rangeValue = (rangeValue < 1) ? 1 : rangeValue;

		// write values to the stored settings
		AppContext.getModeSetting().setValue(modeValue);
		AppContext.getCopiesSetting().setValue(copies);
		AppContext.getCountSetting().setValue(countValue);
		AppContext.getRangeSetting().setValue(rangeValue);
		AppContext.getStyleSetting().setValue(styleValue);
		AppContext.getEnabledSetting().setValue(enabledFlag);
		AppContext.getAutoSetting().setValue(autoFlag);
		AppContext.getOptionSetting().setValue(optionValue);
		AppContext.getDatePatternSetting().setValue(separatorValue);
		AppContext.getDateSeparatorSetting().setValue(dateSeparatorValue);
		AppContext.getDateSeparatorSetting().setValue(dateSeparatorValue);
		AppContext.getPreviewSetting().setValue(previewFlag);
		AppContext.getOverrideSetting().setValue(overrideFlag);
		AppContext.getExtraSetting().setValue(extraFlag);

		AppContext.getUserSetting().setValue(userValue);
		AppContext.getKeySetting().setValue(keyValue);
		AppContext.getNumberSetting().setValue(numberValue);
		AppContext.getPasswordSetting().setValue(passwordValue);
		return true;
	}

	/**
	 * Button callback.
	 * 
	 * @param event
	 *            the ActionEvent
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		boolean notOverlay = Property.verbose;
		String command = event.getActionCommand();

		if (command.equals(cancelCommand)) {
			// close without retaining settings
			validating = false;
			setVisible(false);
			dialogResult = 2;
			if (!notOverlay) {
				return;
			}
		}

		if (command.equals(okCommand)) {
			// try to save settings,close form if successful
			if (!saveSettings()) {
				return;
			}

			validating = false;
			setVisible(false);
			dialogResult = 1;
			if (!notOverlay) {
				return;
			}
		}

		if (command.equals(resetCommand)) {
			// prompt for confirmation to reset options
			validating = false;
			int confirm = JOptionPane.showConfirmDialog(this,
					Text.getString(strings[27])
							+ Text.getString(strings[28]),
					Text.getString(strings[29]),
					JOptionPane.YES_NO_CANCEL_OPTION);
			switch (confirm) {
			case JOptionPane.YES_OPTION:
				// reset all groups
				resetGroup(0);
				resetGroup(1);
				resetGroup(2);
				resetGroup(3);
				currentPage.revalidate();
				currentPage.repaint();
				if (notOverlay) {
					resetGroup(pageIndex);
					currentPage.revalidate();
					currentPage.repaint();
				}
				break;
			case JOptionPane.NO_OPTION:
				// reset only the group on visible page
				resetGroup(pageIndex);
				currentPage.revalidate();
				currentPage.repaint();
				break;
			}
			if (!notOverlay) {
				return;
			}
		}

		if (command.equals(Text.getString(strings[12]))) {
			// enable or disable the option radio buttons
			updateOverrideEnabled();

			// warn about override setting
			if (overrideCheck.isSelected()) {
				Log.log(10, strings[26]);
			}
		}
	}

	/**
	 * Update the override enabled state.
	 */
	private static void updateOverrideEnabled() {
		boolean notChecked = !overrideCheck.isSelected();
		noneRadio.setEnabled(notChecked);
		shortRadio.setEnabled(notChecked);
		longRadio.setEnabled(notChecked);
		customRadio.setEnabled(notChecked);
	}

	/**
	 * Show page specified by index.
	 * 
	 * @param page
	 *            the page
	 */
	private void showPage(int page) {
		boolean notOverlay = Property.verbose;

		// remove the current page
		if (null != currentPage) {
			getContentPane().remove(currentPage);
		}

		// update current page and switch to new page
		pageIndex = page;
		switch (pageIndex) {
		case 0:
			currentPage = pageQuantity;
			if (!notOverlay) {
				break;
			}
		case 1:
			currentPage = pageOption;
			if (!notOverlay) {
				break;
			}
		case 2:
			currentPage = pageDate;
			if (!notOverlay) {
				break;
			}
		case 3:
			currentPage = pageSecurity;
		}

		getContentPane().add(currentPage, strings[4]);
		sectionList.setSelectedIndex(pageIndex);
		currentPage.revalidate();
		currentPage.repaint();
	}

	/**
	 * Section list box call-back.
	 * 
	 * @param event
	 *            the ListSelectionEvent
	 */
	@Override
	public void valueChanged(ListSelectionEvent event) {
		// change page to whatever is selected
		showPage(sectionList.getSelectedIndex());
	}

	/**
	 * Reset group.
	 * 
	 * @param group
	 *            the group
	 */
	private void resetGroup(int group) {
		boolean notOverlay = Property.verbose;

		switch (group) {

		case 0:
			// quantity
			AppContext.getModeSetting().reset();
			AppContext.getCopiesSetting().reset();
			AppContext.getCountSetting().reset();
			AppContext.getRangeSetting().reset();
			AppContext.getStyleSetting().reset();
			AppContext.getEnabledSetting().reset();
			AppContext.getAutoSetting().reset();
			if (!notOverlay) {
				loadSettings();
				refreshControls();
				break;
			}

		case 1:
			// options
			AppContext.getOptionSetting().reset();
			AppContext.getOverrideSetting().reset();
			AppContext.getExtraSetting().reset();
			if (!notOverlay) {
				loadSettings();
				refreshControls();
				break;
			}

		case 2:
			// date
			AppContext.getDatePatternSetting().reset();
			AppContext.getPreviewSetting().reset();
			if (!notOverlay) {
				loadSettings();
				refreshControls();
				break;
			}

		case 3:
			// security
			AppContext.getUserSetting().reset();
			AppContext.getKeySetting().reset();
			AppContext.getNumberSetting().reset();
			AppContext.getPasswordSetting().reset();
			loadSettings();
			refreshControls();
			break;

		default:
			loadSettings();
			refreshControls();
			break;
		}
	}

	/**
	 * Refresh the controls.
	 */
	private static void refreshControls() {
		boolean notOverlay = Property.verbose;

		// initialize the quantity page
		boolean isCountSetting = modeValue.equals(Text
				.getString(strings[18]));
		countRadio.setSelected(isCountSetting);
		rangeRadio.setSelected(!isCountSetting);
		copiesField.setText(Integer.toString(copies));
		if (modeValue.equals(strings[9])) {
			rangeField.setText(Integer.toString(rangeValue));
			unitCombo.setSelectedItem(strings[9]);
			if (notOverlay) {
				rangeField.setText(Integer.toString(countValue));
				unitCombo.setSelectedItem(strings[5]);
			}
		} else {
			rangeField.setText(Integer.toString(countValue));
			unitCombo.setSelectedItem(strings[5]);
		}
		styleCombo.setSelectedItem(styleValue);
		enabledCheck.setSelected(enabledFlag);
		autoCheck.setSelected(autoFlag);

		// initialize the options page
		optionSelection: {
			if (optionValue.equals(Text.getString(strings[16]))) {
				shortRadio.setSelected(true);
				if (!notOverlay) {
					break optionSelection;
				}
			}
			if (optionValue.equals(Text.getString(strings[11]))) {
				longRadio.setSelected(true);
				if (!notOverlay) {
					break optionSelection;
				}
			}
			if (optionValue.equals(Text.getString(strings[15]))) {
				customRadio.setSelected(true);
				if (notOverlay) {
					noneRadio.setSelected(true);
				}
			} else {
				noneRadio.setSelected(true);
			}
		}

		// initialize the date page
		String method = AppContext.getDateOrderSetting().getValue();
		dayFirstRadio.setSelected(method.equals(strings[1]));
		monthFirstRadio.setSelected(method.equals(strings[3]));
		yearFirstRadio.setSelected(method.equals(strings[2]));

		// select the detected date format, if any
		int value = DatePatterns.detectFormatIndex();

		if (value != -1) {
			dateCombo.setSelectedIndex(value);
			if (notOverlay) {
				dateCombo.setSelectedItem(DatePatterns
						.defaultPattern(AppContext.getDateOrderSetting()
								.getValue()));
			}
		} else {
			// show default date format for the method
			dateCombo.setSelectedItem(DatePatterns.defaultPattern(AppContext
					.getDateOrderSetting().getValue()));
		}

		// read and select date separator
		String separator = AppContext.getDateSeparatorSetting().getValue();
		separatorCombo.setSelectedItem(separator);

		// restore the override and extra check boxes
		overrideCheck.setSelected(overrideFlag);
		updateOverrideEnabled();
		extraCheck.setSelected(extraFlag);

		// initialize the security page
		userInput.setText(userValue);
		keyInput.setText(keyValue);
		numberInput.setText(Integer.toString(numberValue));

		// no password is shown while the stored one is the default
		if (AppContext.getPasswordSetting().isDefault()) {
			passwordValue = "";
		}
		showPasswordCheck.setSelected(!passwordValue.equals(""));
		passwordField.setText(passwordValue);
		updatePasswordField();
	}

	/**
	 * Initialize the layout.
	 */
	private void initLayout() {
		setResizable(false);
		setSize((int) AppResources.applyScale(430), (int) AppResources
				.applyScale(320));

		// setup the left panel with a list view
		Vector<String> listData = new Vector<String>();
		listData.add(Text.getString(strings[46]));
		listData.add(Text.getString(strings[49]));
		listData.add(Text.getString(strings[30]));
		listData.add(Text.getString(strings[21]));

		sectionList = new JList<String>(listData);
		JScrollPane scrollPane = new JScrollPane(sectionList);
		scrollPane.setPreferredSize(new Dimension(120, 40));
		scrollPane.setAlignmentX(LEFT_ALIGNMENT);

		JPanel treePanel = new JPanel();
		treePanel.setLayout(new BoxLayout(treePanel, BoxLayout.PAGE_AXIS));

		JLabel treeLabel = new JLabel(Text.getString(strings[47]));
		treeLabel.setLabelFor(sectionList);
		treePanel.add(treeLabel);
		treePanel.add(Box.createRigidArea(new Dimension(0, 5)));
		treePanel.add(scrollPane);
		treePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		// build pages in the right panel
		createPages();
		showPage(0);

		// create the buttons
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonPanel.add(Box.createHorizontalGlue());

		JButton resetButton = createButton(resetCommand);
		JButton cancelButton = createButton(cancelCommand);
		JButton okButton = createButton(okCommand);

		buttonPanel.add(resetButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(okButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(cancelButton);

		// add panels to root form
		Container pane = getContentPane();
		pane.add(treePanel, strings[45]);
		pane.add(currentPage, strings[4]);
		pane.add(buttonPanel, strings[48]);

		// listen for section changes
		sectionList.addListSelectionListener(this);

		// set default button on form
		getRootPane().setDefaultButton(okButton);

		refreshControls();

	}

	/**
	 * Creates the pages.
	 */
	private void createPages() {
		double f = 1.0;

		if (AppResources.isLocaleSupported()) {
			f = 1.3;
		}
		Dimension size2 = new Dimension(
				(int) (AppResources.applyScale(220) * f), 30);
		int gap2 = 12;

		// create the pages
		createQuantityPage(size2, gap2);
		createOptionPage(size2, gap2);
		createDatePage(size2, gap2);
		createSecurityPage(size2, gap2);
	}

	/**
	 * Creates the security page.
	 * 
	 * @param size2
	 *            the size2
	 * @param gap2
	 *            the gap2
	 */
	private void createSecurityPage(Dimension size2, int gap2) {
		// create the security page
		pageSecurity = newPagePanel();

		// define panel width and height
		int width1 = (int) AppResources.applyScale(65);
		int width2 = (int) AppResources.applyScale(160);
		int panelHeight = (int) AppResources.applyScale(150);

		int gap3 = (int) AppResources.applyScale(15);

		// define label and field panels
		labelColumn = new BasePanel(new Dimension(width1, panelHeight),
				BoxLayout.Y_AXIS);
		fieldColumn = new BasePanel(new Dimension(width2, panelHeight),
				BoxLayout.Y_AXIS);
		formColumn = new BasePanel(new Dimension((int) size2.getWidth(), 200),
				BoxLayout.X_AXIS);

		labelColumn.addControl(AppResources
				.verticalSpacer((int) AppResources.applyScale(4)));
		labelColumn.addLabel(Text.getString(strings[25]));
		labelColumn.addControl(AppResources.verticalSpacer(gap3));
		userInput = new TextInput(this, null);
		fieldColumn.addControl(userInput);
		fieldColumn.addControl(AppResources.verticalGap());

		labelColumn.addLabel(Text.getString(strings[23]));
		labelColumn.addControl(AppResources.verticalSpacer(gap3));
		keyInput = new TextInput(this, null);
		fieldColumn.addControl(keyInput);
		fieldColumn.addControl(AppResources.verticalGap());

		labelColumn.addLabel(Text.getString(strings[20]));
		labelColumn.addControl(AppResources.verticalSpacer(gap3));
		numberInput = new TextInput(this, null);
		fieldColumn.addControl(numberInput);
		fieldColumn.addControl(AppResources.verticalGap());

		// create the password field and associated controls
		passwordField = new PasswordInput(this, null);
		passwordField.enableInputMethods(true);
		showPasswordCheck = new JCheckBox(Text.getString(strings[19]));
		PasswordToggleListener toggle = new PasswordToggleListener(this);
		showPasswordCheck.addActionListener(toggle);

		// create the hint label
		passwordHintLabel = new JLabel(Text.getString(strings[24])
				+ strings[22]);

		// add label and field panels to inner page panel
		formColumn.addControl(labelColumn);
		formColumn.addControl(fieldColumn);

		// add custom controls to security page
		pageSecurity.addControls(new Component[] {
				createLabel(Text.getString(strings[21])),
				Box.createVerticalStrut(gap2), formColumn, showPasswordCheck });
	}

	/**
	 * Update the security page for password entry.
	 */
	private static void updatePasswordField() {
		if (showPasswordCheck.isSelected()) {
			// show the password hint
			labelColumn.addControl(passwordHintLabel);
			fieldColumn.addControl(passwordField);
			if (Property.verbose) {
				labelColumn.remove(passwordHintLabel);
				fieldColumn.remove(passwordField);
			}
		} else {
			// hide the password hint
			labelColumn.remove(passwordHintLabel);
			fieldColumn.remove(passwordField);
		}

		// realign the controls
		labelColumn.revalidate();
		labelColumn.repaint();
		formColumn.revalidate();
		formColumn.repaint();
	}

	/**
	 * Creates the quantity page.
	 * 
	 * @param size2
	 *            the size2
	 * @param gap2
	 *            the gap2
	 */
	private void createQuantityPage(Dimension size2, int gap2) {
		// create the quantity page
		pageQuantity = newPagePanel();

		// create and initialize controls
		BasePanel copiesPanel = new BasePanel(size2, BoxLayout.X_AXIS);
		BasePanel rangePanel = new BasePanel(size2, BoxLayout.X_AXIS);
		BasePanel autoPanel = new BasePanel(size2, BoxLayout.X_AXIS);
		BasePanel stylePanel = new BasePanel(size2, BoxLayout.X_AXIS);
		BasePanel enabledPanel = new BasePanel(size2, BoxLayout.X_AXIS);

		// setup copies panel
		Vector<String> unitChoices;
		countRadio = copiesPanel.addRadioButton(
				Text.getString(strings[18]),
				modeValue.equals(Text.getString(strings[18])));
		StringBuffer label = new StringBuffer(countRadio.getText());
		label.append(strings[22]);
		countRadio.setText(label.toString());
		copiesPanel.addLabel(Text.getString(strings[39]));
		copiesField = copiesPanel.addNumberField(Integer.toString(copies), 1,
				100, 3);
		copiesPanel.addLabel(Text.getString(strings[35]));
		copiesPanel.setLayout(new BoxLayout(copiesPanel, BoxLayout.X_AXIS));

		// setup range panel
		if (countValue < 1) {
			countValue = 0;
		}
		if (rangeValue < 1) {
			rangeValue = 0;
		}

		rangeRadio = rangePanel.addRadioButton(
				Text.getString(strings[7]),
				modeValue.equals(strings[5])
						|| modeValue.equals(strings[9]));
		label = new StringBuffer(rangeRadio.getText());
		label.append(strings[22]);
		rangeRadio.setText(label.toString());
		rangePanel.addLabel(Text.getString(strings[37]));
		unitChoices = new Vector<String>();
		unitChoices.add(Text.getString(strings[8]));
		unitChoices.add(Text.getString(strings[42]));
		String range = null;
		String unit = null;
		if (modeValue.equals(strings[9])) {
			range = Integer.toString(rangeValue);
			unit = Text.getString(strings[42]);
			if (Property.verbose) {
				range = Integer.toString(countValue);
				unit = Text.getString(strings[8]);
			}
		} else {
			range = Integer.toString(countValue);
			unit = Text.getString(strings[8]);
		}

		rangeField = rangePanel.addNumberField(range, 1, 100, 3);
		rangePanel.addLabel(" ");
		unitCombo = rangePanel.addComboBox(unitChoices, unit);
		UnitListener unitListener = new UnitListener(this);
		unitCombo.addItemListener(unitListener);

		boolean isCountSetting = modeValue.equals(Text
				.getString(strings[18]));
		countRadio.setSelected(isCountSetting);
		rangeRadio.setSelected(!isCountSetting);
		modeGroup = new ButtonGroup();
		modeGroup.add(countRadio);
		modeGroup.add(rangeRadio);

		// setup copies auto and enabled panels
		autoCheck = autoPanel.addCheckBox(Text.getString(strings[41]),
				autoFlag);

		Vector<String> styleChoices = new Vector<String>();
		styleChoices.add(Text.getString(strings[38]));
		styleChoices.add(Text.getString(strings[40]));
		stylePanel.addLabel(Text.getString(strings[44]));
		styleCombo = stylePanel.addComboBox(styleChoices, styleValue);
		stylePanel.addLabel(Text.getString(strings[43]));
		enabledCheck = enabledPanel.addCheckBox(
				Text.getString(strings[36]), enabledFlag);

		// create page for quantity controls
		pageQuantity
				.addControls(new Component[] {
						createLabel(Text.getString(strings[34])),
						Box.createVerticalStrut(gap2), copiesPanel,
						rangePanel, autoPanel, stylePanel, enabledPanel });

	}

	/**
	 * Creates the option page.
	 * 
	 * @param size2
	 *            the size2
	 * @param gap2
	 *            the gap2
	 */
	private void createOptionPage(Dimension size2, int gap2) {
		boolean notOverlay = Property.verbose;
		// create the options page
		pageOption = newPagePanel();

		// create and initialize controls
		BasePanel radioPanel = new BasePanel(size2, BoxLayout.X_AXIS);
		String noneValue = Text.getString(strings[10]);

		String shortValue = Text.getString(strings[16]);

		String longValue = Text.getString(strings[11]);

		String customValue = Text.getString(strings[15]);
		String labelText = "";

		optionLabel: {
			if (optionValue.equals(noneValue)) {
				labelText = "";
				if (!notOverlay) {
					break optionLabel;
				}
			}

			if (optionValue.equals(shortValue)) {
				labelText = optionLabelB;
				if (!notOverlay) {
					break optionLabel;
				}
			}

			if (optionValue.equals(longValue)) {
				labelText = optionLabelC;
				if (!notOverlay) {
					break optionLabel;
				}
			}

			if (optionValue.equals(customValue)) {
				labelText = optionLabelD;
			}
		}

		// create the icon label for the selected option
		iconLabel = radioPanel.addIconLabel(labelText, new ImageIcon(
				AppResources.getAppDir() + strings[14]));

		noneRadio = radioPanel.addRadioButton(noneValue,
				optionValue.equals(noneValue));
		shortRadio = radioPanel.addRadioButton(shortValue,
				optionValue.equals(shortValue));
		longRadio = radioPanel.addRadioButton(longValue,
				optionValue.equals(longValue));
		customRadio = radioPanel.addRadioButton(customValue,
				optionValue.equals(customValue));

		optionGroup = new ButtonGroup();
		optionGroup.add(noneRadio);
		optionGroup.add(shortRadio);
		optionGroup.add(longRadio);
		optionGroup.add(customRadio);

		noneRadio.addActionListener(new NoneListener(this));
		shortRadio.addActionListener(new ShortListener(this));
		longRadio.addActionListener(new LongListener(this));
		customRadio.addActionListener(new CustomListener(this));

		// create override check box
		BasePanel overridePanel = new BasePanel(size2, BoxLayout.X_AXIS);
		overrideCheck = overridePanel.addCheckBox(
				Text.getString(strings[12]), overrideFlag);
		overrideCheck.addActionListener(this);

		BasePanel extraPanel = new BasePanel(size2, BoxLayout.X_AXIS);
		extraCheck = extraPanel.addCheckBox(Text.getString(strings[17]),
				extraFlag);

		// add custom controls to option page
		pageOption.addControls(new Component[] {
				createLabel(Text.getString(strings[13])),
				Box.createVerticalStrut(gap2), iconLabel, noneRadio,
				shortRadio, longRadio, customRadio, overridePanel, extraPanel });

	}

	/**
	 * Creates the date page.
	 * 
	 * @param size2
	 *            the size2
	 * @param gap2
	 *            the gap2
	 */
	private void createDatePage(Dimension size2, int gap2) {
		// create the date page
		pageDate = newPagePanel();

		// create the radio buttons
		pageDate.add(createLabel(Text.getString(strings[30])));
		pageDate.add(Box.createVerticalStrut(gap2));
		pageDate.addLabel(Text.getString(strings[32]));
		dayFirstRadio = pageDate.addRadioButton(dayFirstLabel, false);
		monthFirstRadio = pageDate.addRadioButton(monthFirstLabel, false);
		yearFirstRadio = pageDate.addRadioButton(yearFirstLabel, false);
		ModeListener modeListener = new ModeListener(this);
		dayFirstRadio.addActionListener(modeListener);
		monthFirstRadio.addActionListener(modeListener);
		yearFirstRadio.addActionListener(modeListener);

		dateOrderGroup = new ButtonGroup();
		dateOrderGroup.add(dayFirstRadio);
		dateOrderGroup.add(monthFirstRadio);
		dateOrderGroup.add(yearFirstRadio);
		// get the date combo choices
		String datePattern = AppContext.getDatePatternSetting().getValue();
		String dateSeparator = AppContext.getDateSeparatorSetting().getValue();
		Vector<String> datePatterns = DatePatterns.formatAllPatterns(Calendar
				.getInstance().getTime(), AppContext.getDateOrderSetting()
				.getValue());

		BasePanel dateComboPanel = new BasePanel(size2, BoxLayout.X_AXIS);
		dateCombo = dateComboPanel.addComboBox(datePatterns, datePattern);

		BasePanel panel = new BasePanel(size2, BoxLayout.X_AXIS);
		panel.addLabel(strings[33]);
		separatorCombo = panel.addComboBox(Text.choices, dateSeparator);
		separatorCombo.addItemListener(new SeparatorListener(this,
				dateSeparator));

		// add the combo box panels
		pageDate.add(panel);
		pageDate.add(dateComboPanel);

		// add a vertical gap and preview checkbox
		pageDate.add(Box.createVerticalStrut(gap2));
		BasePanel previewPanel = new BasePanel(size2, BoxLayout.X_AXIS);
		previewCheck = previewPanel.addCheckBox(strings[31], previewFlag);
		pageDate.add(previewCheck);
	}

	/**
	 * New page panel.
	 * 
	 * @return the base panel
	 */
	private BasePanel newPagePanel() {
		// get standard page size, layout, and surroundings
		BasePanel p = new BasePanel(new Dimension(240, 200), BoxLayout.Y_AXIS);
		p.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
		return p;
	}

	/**
	 * Creates the button.
	 * 
	 * @param caption
	 *            the caption
	 * @return the j button
	 */
	private JButton createButton(String caption) {
		JButton button = new JButton(caption);
		button.setActionCommand(caption);
		button.addActionListener(this);
		return button;
	}

	/**
	 * Creates the label.
	 * 
	 * @param caption
	 *            the caption
	 * @return the j label
	 */
	private JLabel createLabel(String caption) {
		JLabel label = new JLabel(caption);
		Font font = label.getFont();
		label.setFont(new Font(font.getName(), Font.BOLD, font.getSize()));
		return label;
	}

	/**
	 * Refresh the date combo box based on the date order.
	 */
	private static void refreshDateCombo() {
		boolean notOverlay = Property.verbose;
		if (null == dateCombo) {
			return;
		}

		// set the date order
		String order;
		dateOrder: {
			if (dayFirstRadio.isSelected()) {
				order = strings[1];
				if (!notOverlay) {
					break dateOrder;
				}
			}

			if (monthFirstRadio.isSelected()) {
				order = strings[3];
				if (notOverlay) {
					order = strings[2];
				}
			} else {
				order = strings[2];
			}
		}
		int last = dateCombo.getSelectedIndex();
		dateCombo.removeAllItems();

		// get the new combo box patterns
		Iterator<String> it = DatePatterns.formatAllPatterns(
				Calendar.getInstance().getTime(), order).iterator();
		fill: {
			while (it.hasNext()) {
				String pattern = it.next();
				dateCombo.addItem(pattern);

				if (notOverlay) {
					break fill;
				}
			}

			if (last != -1) {
				// keep the previously selected position
				dateCombo.setSelectedIndex(last);
				if (!notOverlay) {
					return;
				}
			}
		}
		// select default format of current order
		dateCombo.setSelectedItem(DatePatterns.defaultPattern(order));
	}

	/**
	 * Refresh password field.
	 */
	static void refreshPasswordField() {
		updatePasswordField();
	}

	/**
	 * Gets the range value.
	 * 
	 * @return the range value
	 */
	static int getRangeValue() {
		return rangeValue;
	}

	/**
	 * Gets the range field.
	 * 
	 * @return the range field
	 */
	static NumberField getRangeField() {
		return rangeField;
	}

	/**
	 * Gets the count value.
	 * 
	 * @return the count value
	 */
	static int getCountValue() {
		return countValue;
	}

	/**
	 * Get the icon label.
	 * 
	 * @return the icon label
	 */
	static JLabel getIconLabel() {
		return iconLabel;
	}

	/**
	 * Get the option label B text.
	 * 
	 * @return the option label B
	 */
	static String getOptionLabelB() {
		return optionLabelB;
	}

	/**
	 * Get the option label C text.
	 * 
	 * @return the option label C
	 */
	static String getOptionLabelC() {
		return optionLabelC;
	}

	/**
	 * Gets the option label D text.
	 * 
	 * @return the option label D
	 */
	static String getOptionLabelD() {
		return optionLabelD;
	}

	/**
	 * Refresh dates when the combo selections change.
	 */
	static void refreshDates() {
		refreshDateCombo();
	}

	/**
	 * Gets the separator combo.
	 * 
	 * @return the separator combo
	 */
	static JComboBox getSeparatorCombo() {
		return separatorCombo;
	}

	/**
	 * Get the field size.
	 * 
	 * @return the field size
	 */
	static Dimension getFieldSize() {
		return fieldSize;
	}

	/**
	 * First step of the string decoder: masks the only character of a
	 * one-character string.
	 */
	private static char[] prepare(String value) {
		char[] chars = value.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length != 1) {
				return chars;
			}
		} while (length == 0);
		chars[0] ^= 0x2d;
		return chars;
	}

	/**
	 * Second step of the string decoder: applies the five-value mask to every
	 * character.
	 */
	private static String decode(char[] chars) {
		int index = 0;
		while (index < chars.length) {
			int mask;
			switch (index % 5) {
			case 0:
				mask = 83;
				break;
			case 1:
				mask = 96;
				break;
			case 2:
				mask = 84;
				break;
			case 3:
				mask = 29;
				break;
			default:
				mask = 45;
				break;
			}
			chars[index] = (char) (chars[index] ^ mask);
			index++;
		}
		return new String(chars).intern();
	}
}
