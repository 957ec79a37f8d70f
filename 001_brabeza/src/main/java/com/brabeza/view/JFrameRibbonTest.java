/*
 * Builds and starts the main application window: a frame whose top is a ribbon bar, with one
 * shared font chosen at start and menus themed through UIManager. main checks the license, parses
 * arguments on non-Windows systems, installs the look and feel and color keys, then constructs the
 * frame. The constructor picks the font, installs the root pane, calls initLayout to create the
 * static ribbonFrame, and lists the ribbon controls that start disabled. It then restores the
 * window bounds and either opens a startup file or schedules a retry. The static helpers read
 * ribbonFrame and ribbonFont, so they depend on the constructor having run once.
 */
package com.brabeza.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSplitPane;
import javax.swing.UIManager;

import com.brabeza.DetailInfo;

public class JFrameRibbonTest  extends SPVFrame
{
	/**
	 * Set to the frame as the first step of the constructor; stays null until then, which
	 * prepareExit checks before using it.
	 */
	public static JFrameRibbonTest instance = null;
	/**
	 * Chosen once in the constructor; the applyFont helpers do nothing while it is still null.
	 */
	public static Font ribbonFont = null;
	static boolean initialized = false;
	private JPanel splitHolder;
	private JPanel contentPanel;
	private JSplitPane splitPane;
	/**
	 * Static and created by initLayout, so every static method here that touches the ribbon needs
	 * a constructed frame first.
	 */
	public static RibbonBar ribbonFrame;
	/** Font name read from the registry at start; null when none is set. */
	public static String fontName;
	/**
	 * Filled once in the static initializer with 36 entries, indices 0 to 35; the code reads them
	 * by fixed index as text keys, labels and option words.
	 */
	private static final String[] strings;

	static
	{
		// encoded string table
		String[] table = new String[36];
		// Each slot goes through decode, so every entry ends up interned.
		for (int i = 0; i < table.length; i++) {
			table[i] = decode("");
		}
		strings = table;
	}

	/**
	 * Returns a same-length string in which each char is XORed with one of five keys chosen by its
	 * position modulo 5; for example, position 7 gives 7 % 5 = 2 and so key 49. Empty input gives
	 * an empty result.
	 */
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 22;
					break;
				case 1:
					key = 100;
					break;
				case 2:
					key = 49;
					break;
				case 3:
					key = 11;
					break;
				default:
					key = 24;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning makes equal table entries share one String instance.
		return new String(chars).intern();
	}


	/**
	 * Only adds to disabledComponents and never removes anything, so what a document enables has
	 * to come from the lists already built. Each check is independent, so a document can disable
	 * several groups at once.
	 */
	protected static void updateActions(Tab document)
	{
		// Document types 7 and 9 turn off expand and collapse.
		if (7 == document.getType() || 9 == document.getType()) {
			disabledComponents.add(ribbonFrame.getHomeTab().expandButton);
			disabledComponents.add(ribbonFrame.getHomeTab().collapseButton);
		}
		// Documents that are not ExportableView lose the close, recent and settings menu items and
		// the export button.
		if (!(document instanceof ExportableView)) {
			disabledComponents.add(ribbonFrame.fileMenu.closeButton);
			disabledComponents.add(ribbonFrame.fileMenu.recentButton);
			disabledComponents.add(ribbonFrame.fileMenu.settingsButton);
			disabledComponents.add(ribbonFrame.getHomeTab().exportButton);
		}
		try
		{
			// Filter controls are disabled for non-filterable views and for models whose name
			// matches this localized text. If getModel or getName throws, for example because the
			// model is null, the exception is swallowed and those controls stay off the list.
			if (!(document instanceof FilterableView)
					|| document.getModel().getName().equals(Text.getString(strings[0]))) {
				disabledComponents.add(ribbonFrame.getHomeTab().predecessorCombo);
				disabledComponents.add(ribbonFrame.getHomeTab().successorCombo);
				disabledComponents.add(ribbonFrame.getHomeTab().dependencyCombo);
				disabledComponents.add(ribbonFrame.getHomeTab().typeCombo);
				disabledComponents.add(ribbonFrame.getHomeTab().filterCombo);
				disabledComponents.add(ribbonFrame.getHomeTab().showCriticalCheck);
				disabledComponents.add(RibbonPanel.applyButton);
			}
		}
		catch (Exception e)
		{
		}
	}


	public static void updateNavigation()
	{
		ribbonFrame.modeSelectNavigationButton.setEnabled(History.canGoBack());
		ribbonFrame.undoButton.setEnabled(History.canGoForward());
	}


	@Override
	public void paint(Graphics graphics)
	{
		super.paint(graphics);
	}
	
	public JFrameRibbonTest()
	{
		instance = this;

		// Called before any font or layout work.
		DetailInfo.markLoaded();


		// Starts at 10 on Windows; elsewhere it is 10 when the property flag is 1 and 12
		// otherwise.
		final int DEFAULT_FONT_SIZE = AppResources.isWindows() ? 10 : (AppResources.getPropertyFlag() == 1 ? 10 : 12);

		int fontSize = DEFAULT_FONT_SIZE;
		
		// Any localization whose text differs from this table entry forces size 11, whatever the
		// platform default was.
		if( !Text.getString(strings[32]).equals(strings[35]))
			fontSize = 11;
			
		try
		{
			// root key 0x80000002 (HKEY_LOCAL_MACHINE)
			fontName = RegistryPreferences.readValue(-2147483646, strings[34],strings[2]);
		}
		catch (Exception e2)
		{


		}
		try
		{
			
			// Order of preference: the face name read from the registry, then a table name, then
			// two further table names if creating the font throws.
			if (fontName != null)
			{
				ribbonFont = new Font(fontName, Font.PLAIN, fontSize);
			}
			else
			{
				ribbonFont = new Font(strings[2], Font.PLAIN, fontSize);

			}

		}
		catch (Exception e)
		{
			try
			{
				ribbonFont = new Font(strings[31], Font.PLAIN, fontSize);
				
			}
			catch (Exception e2) {
				
				ribbonFont = new Font(strings[33], Font.PLAIN, fontSize);
			}
		}
		
		
		// The root pane is set before initLayout, so the content pane installed there lives inside
		// the ribbon root pane.
		setRootPane(new RibbonRootPane(this));

		// Must run before the next lines because it creates ribbonFrame; the ribbon calls below
		// would fail on a null ribbonFrame without it.
		initLayout();
		// This is the inherited static SPVFrame.contentPanel, not this class's private panel
		// created in initLayout.
		ribbonFrame.addContent(SPVFrame.contentPanel);
		
		// Save, open, back and undo start off until a document is loaded.
		addDisabled(ribbonFrame.saveButton);
		addDisabled(ribbonFrame.fileMenu.openButton);
		addDisabled(ribbonFrame.modeSelectNavigationButton);
		addDisabled(ribbonFrame.undoButton);
		
		
		// Without a document, every control below is listed as disabled; updateActions later adds
		// to the same list per document.
		disabledComponents.add(ribbonFrame.fileMenu.closeButton);
		disabledComponents.add(ribbonFrame.fileMenu.recentButton);
		disabledComponents.add(ribbonFrame.fileMenu.settingsButton);

		RibbonPanel homeTab = ribbonFrame.getHomeTab();
		disabledComponents.add(homeTab.insertButton);
		disabledComponents.add(homeTab.filterButton);
		disabledComponents.add(homeTab.deleteButton);
		disabledComponents.add(homeTab.undoButton);
		disabledComponents.add(homeTab.redoButton);
		disabledComponents.add(homeTab.zoomButton);
		disabledComponents.add(homeTab.copyButton);
		disabledComponents.add(homeTab.pasteButton);

		disabledComponents.add(homeTab.moveUpButton);
		disabledComponents.add(homeTab.exportButton);
		disabledComponents.add(homeTab.expandButton);
		disabledComponents.add(homeTab.collapseButton);
		disabledComponents.add(homeTab.menuButton);
		disabledComponents.add(homeTab.moveDownButton);
		disabledComponents.add(homeTab.sortButton);
		disabledComponents.add(RibbonPanel.applyButton);

		disabledComponents.add(homeTab.predecessorRadio);
		disabledComponents.add(homeTab.optionButton);
		disabledComponents.add(homeTab.successorRadio);
		disabledComponents.add(homeTab.hideButton);

		disabledComponents.add(homeTab.startLabel);
		disabledComponents.add(homeTab.predecessorCombo);
		disabledComponents.add(homeTab.endLabel);
		disabledComponents.add(homeTab.successorCombo);
		disabledComponents.add(homeTab.dependencyLabel);
		disabledComponents.add(homeTab.dependencyCombo);
		disabledComponents.add(homeTab.typeLabel);
		disabledComponents.add(homeTab.typeCombo);
		disabledComponents.add(homeTab.filterLabelB);
		disabledComponents.add(homeTab.filterCombo);
		disabledComponents.add(homeTab.showCriticalCheck);

		
		// A 50-pixel minimum height still lets the window shrink to little more than the ribbon's
		// top strip.
		setMinimumSize(new Dimension(525, 50));
		new WindowDragger(this).install(ribbonFrame.getTopPanel());


		// On non-Windows systems the frame gets its own resize grip and resize listener. The
		// listener is fired once by hand with a null event so the layout matches the starting
		// size.
		if (!AppResources.isWindows()) {
			new ResizeGrip(this);
			getSize();

		    ComponentAdapter listener = new ComponentResizeListener(this);
		    
		    this.addComponentListener(listener);
		    listener.componentResized(null);		
		}
		
		// On Windows the ribbon's tool panel is emptied.
		if (AppResources.isWindows())
			ribbonFrame.toolPanel.removeAll();
		
		pack();


		// pack computes preferred sizes first, then the saved bounds replace them.
		restoreWindowBounds();

		// A startup file that checkStartupFile handles ends start-up early: the frame is shown and
		// the file-path branch below is skipped.
		if(checkStartupFile())
		{
			loaded = true;
			ready = true;
			setVisible(true);
			return;
		}

		if (AppResources.isWindows() && null != macFileAssociation) {
			filePath = macFileAssociation.getFileName();
		}
		// A path counts only if it is non-empty. Even when resolvePath returns null and nothing is
		// opened, loaded is still set.
		if (filePath != null && filePath.length() > 0) {
			filePath = resolvePath(filePath);
			if(filePath!=null)
				openFile();
		
			loaded = true;
		}
		else {
			filePath = null;
			// With no path, a RetryTask runs once after 100 ms on the shared timer.
			timer.schedule(new RetryTask(this), 100);
		}

		ready = true;
		setVisible(true);

		if (SPVFrame.messageCount != 0) {
			Text.flag=!Text.flag;
		}

	}
	
	@Override
	public void setExtendedState(int state) {
	    // Only a state that maximizes both axes changes the maximized bounds; any other state goes
	    // straight to the superclass.
	    if ((state & MAXIMIZED_BOTH) == MAXIMIZED_BOTH) {
	        Rectangle rect = this.getGraphicsConfiguration()
	                .getBounds();
	        Rectangle maximumWindowBounds = null;
	        // Only a screen whose bounds start at the origin gets bounds reduced by its insets.
	        // For example, a 1920x1080 screen with a 40-pixel bottom inset gives 0, 0, 1920, 1040.
	        // Other screens pass null, which leaves the default maximized bounds.
	        if (rect.x == 0 && rect.y == 0) {
				Insets insets = this.getToolkit().getScreenInsets(
				        this.getGraphicsConfiguration());
				maximumWindowBounds = new Rectangle(
				        0 + insets.left,
				        0 + insets.top,
				        rect.width - insets.right - insets.left,
				        rect.height - insets.bottom - insets.top);
	        }
	        super.setMaximizedBounds(maximumWindowBounds);
	    }
	    super.setExtendedState(state);

	}

	
	/**
	 * Creates the static ribbonFrame and places it in a BorderLayout content pane. The split pane
	 * goes into splitHolder, which is not added to the frame here.
	 */
	private void initLayout()
	{
		contentPanel = new JPanel();
		
		ribbonFrame = new RibbonBar();
		splitHolder = new JPanel();
		splitPane = new JSplitPane();

		contentPanel.setOpaque(false);
		setContentPane(contentPanel);
		contentPanel.setLayout(new BorderLayout());
		ribbonFrame.setBackground(new Color(0x66ff66));
		contentPanel.add(ribbonFrame,strings[3]);
		
		splitHolder.setLayout(new BorderLayout());

		splitPane.setBorder(null);
		splitHolder.add(splitPane,strings[3]);

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setTitle(strings[1]);
		
		setFont(new Font(strings[2], Font.PLAIN, 12));

		pack();
	}

	/**
	 * Startup order matters: look and feel and context load first, then license and arguments,
	 * then UIManager keys, and the frame is built last so it picks those keys up.
	 */
	public static void main(String[] args) 
	{
		boolean flag = Text.flag;
		AppResources.initLookAndFeel();
		AppContext.load();
		DateCodec codec = new DateCodec();



		if (AppResources.getPropertyFlag() == 0) {
			launchArg = new LaunchConfig().getArgument();
		}

		boolean helpMode = false;
		String licenseFileName = null;
		

		// On Windows only the license is checked and arguments are ignored; a failed check exits
		// with status 0.
		if (AppResources.isWindows()) {
			if (!AppResources.validateLicense(false, 0, true, "")) {
				System.exit(0);
			}

		}
		else {
			StringBuffer sb = new StringBuffer();
			boolean nextLaunch = false;
			boolean licenseFile = false;
			
			// The two pending flags make an option consume the next argument. The launch value is
			// taken only while launchArg is still empty and the license name only while none is
			// set, so the first one given is kept.
			for (String s : args) {
				if (flag) {
					break;
				}
				if (null == s) {
					continue;
				}
	
				Log.log(strings[15] + s + strings[10]);
		
				if (nextLaunch) {
					if(launchArg.length()==0) {		
						Log.log(strings[25]);
						launchArg = s;
					}
					nextLaunch = false;
					continue;
				}

				if (licenseFile) {
					if(licenseFileName==null || licenseFileName.isEmpty()) {		
						Log.log(strings[24]);
						licenseFileName = s;
					}
					licenseFile = false;					
					continue;
				}
	
				if (!s.startsWith("")) {
					// Plain arguments are joined with single spaces and later become filePath.
					sb.append(s).append(" ");
					continue;
				}	
		
				if (s.equals(strings[11])) {
					nextLaunch = true;
					continue;
				}

				if (s.equals(strings[23])) {
					licenseFile = true;
					continue;
				}

				if (s.equals(strings[27])) {
					batchMode = true;
					continue;
				}

				if (s.equals(strings[14])) {
					helpMode = true;
				}
			}
			// Runs after the loop, so a license file named on the command line is the one checked.
			if (!AppResources.validateLicense(false, 0, true, licenseFileName)) {
				System.exit(0);
			}
			// In help mode the process exits with runBatch's result if either license check
			// passes; otherwise it goes on to the normal window start.
			if (helpMode) {
				legacyMode = AppResources.validateLicense(false, 2, false, licenseFileName);
				
				if (legacyMode || AppResources.validateLicense(false, 0, true, licenseFileName))
					System.exit(runBatch(args));
			}

			filePath = sb.toString().trim();

			// A blank or missing launch argument falls back to a system property.
			if (launchArg == null || launchArg.trim().isEmpty()) {
				launchArg  = System.getProperty(strings[21]);
			}
			launchArg = launchArg.trim();

			if (!launchArg.endsWith("") && !launchArg.endsWith("")) {
				launchArg = launchArg + "";
			}
		}
		
		// The two branches put the same keys and colors and differ only in the menu theme classes
		// they install.
		if (AppResources.getPropertyFlag() == 0) {
			installLookAndFeel();

			UIManager.put(strings[29], new Color(0xEBEDF0));

			int borderThickness = 0;	
		
			UIManager.put(strings[20], Color.white);
			UIManager.put(strings[28], new Color(0xEBEDF0));
	
		
			UIManager.put(strings[30], new Color(0xDFE3E8));
		
			
		
		
		
			UIManager.put(strings[26], new Color(0xEBEDF0));
			
			UIManager.put(strings[7], new Color(0xEBEDF0));
			
			UIManager.put(strings[8], new Color(0xEBEDF0));
			
			UIManager.put(strings[16], Color.white);

		
			 // This second put on strings[20] replaces the white stored a few lines earlier, since
			 // a later UIManager.put wins.
			 UIManager.put(strings[20], new Color(0xEBEDF0));
			
			
		 UIManager.put(strings[19], new Color(0xEBEDF0));
		 UIManager.put(strings[22], new Color(0xEBEDF0));

		 UIManager.put(strings[4], new Color(0xEBEDF0));

			MenuItemTheme menuItemTheme = new MenuItemTheme(borderThickness, new Color(0xDFE3E8), new Color(0xDFE3E8),
					new Color(0xB1B5BA), new Color(0xDFE3E8));
			UIManager.put(strings[18], menuItemTheme);

			
			MenuTheme menuTheme = new MenuTheme(borderThickness, new Color(0xDFE3E8), new Color(0xDFE3E8),
					new Color(0xB1B5BA), new Color(0xDFE3E8));
			UIManager.put(strings[5], menuTheme);

			// The same menu theme object is registered under two keys.
			UIManager.put(strings[9], menuTheme);

			Dimension d = UIManager.getDimension(strings[6]);
					
			UIManager.put(strings[13], new Dimension(17, 17));
		}
		else {
			installLookAndFeel();

			UIManager.put(strings[29], new Color(0xEBEDF0));

			int borderThickness = 0;	
		
			UIManager.put(strings[20], Color.white);
			UIManager.put(strings[28], new Color(0xEBEDF0));
	
		
			UIManager.put(strings[30], new Color(0xDFE3E8));
		
			
		
		
		
			UIManager.put(strings[26], new Color(0xEBEDF0));
			
			UIManager.put(strings[7], new Color(0xEBEDF0));
			
			UIManager.put(strings[8], new Color(0xEBEDF0));
			
			UIManager.put(strings[16], Color.white);

		
			 UIManager.put(strings[20], new Color(0xEBEDF0));
			
			
		 UIManager.put(strings[19], new Color(0xEBEDF0));
		 UIManager.put(strings[22], new Color(0xEBEDF0));

		 UIManager.put(strings[4], new Color(0xEBEDF0));

			AltMenuItemTheme menuItemTheme = new AltMenuItemTheme(borderThickness, new Color(0xDFE3E8), new Color(0xDFE3E8),
					new Color(0xB1B5BA), new Color(0xDFE3E8));
			UIManager.put(strings[18], menuItemTheme);

					
			AltMenuTheme menuTheme = new AltMenuTheme(borderThickness, new Color(0xDFE3E8), new Color(0xDFE3E8),
					new Color(0xB1B5BA), new Color(0xDFE3E8));
			UIManager.put(strings[5], menuTheme);

			UIManager.put(strings[9], menuTheme);

			Dimension d = UIManager.getDimension(strings[6]);
					
			UIManager.put(strings[13], new Dimension(17, 17));

		}
	
		// Set before the frame is constructed so that building the frame sees it.
		System.setProperty(strings[12], strings[17]);

		new JFrameRibbonTest().setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}
	
	public static void applyFont(Container container) {
		applyFont(container, ribbonFont);
	}

	public static void applyFontSize(Container container, int fontSize) {
		
		Font f = null;
		
		// Does nothing until the constructor has chosen ribbonFont.
		if (ribbonFont == null) return;
		
		// The shared font is reused when the size already matches; otherwise a new plain font with
		// the same face is built. For example, ribbonFont at 10 and a request of 12 give a new
		// 12-point font.
		if (ribbonFont.getSize() == fontSize) {
			f = ribbonFont;
		}
		else {
			f = new Font(ribbonFont.getFontName(), Font.PLAIN, fontSize);
		}
		applyFont(container, f);
	}

	
	/**
	 * Sets the font on the container and walks its children, recursing into nested containers so
	 * deep descendants are covered. A null font leaves everything unchanged.
	 */
	public static void applyFont(Container container, Font font) {
		boolean flag = Text.flag;
		if (font == null) return;
		
		container.setFont(font);
		Component[] components = container.getComponents();
				
		for (int i = 0; i < components.length; i++) {
			
			if (components[i] instanceof Container) {
				
				((Container)components[i]).setFont(font);

				applyFont(((Container)components[i]), font);
				if(!flag) continue;
			}
			
			if (components[i] instanceof JRootPane) {
				
				((JRootPane)components[i]).setFont(font);

				applyFont(((JRootPane)components[i]), font);
				if(!flag) continue;
			}

			if (JButton.class.isAssignableFrom(components[i].getClass()) || JLabel.class.isAssignableFrom(components[i].getClass()) 
					|| JComboBox.class.isAssignableFrom(components[i].getClass())) {
				((JComponent)components[i]).setFont(font);
				if(!flag) continue;
			}
			
			if(flag) break;

			
		}
		
	}

	public void setDocumentTitle(String message) {
		ribbonFrame.setTitle(message);
	}

	/**
	 * Only the save and open controls follow this flag.
	 */
	public void setRibbonEnabled(boolean enabled) {
		
		ribbonFrame.saveButton.setEnabled(enabled);
		ribbonFrame.fileMenu.openButton.setEnabled(enabled);
	}

	public void addToolbarCombo(JComboBox combo) {
		ribbonFrame.getHomeTab().addCombo(combo);
		
	} 

    /**
     * Forwards the event to the inherited saveAction.
     */
    public void handleAction(ActionEvent event) {
    	saveAction.actionPerformed(event);
    }

	/**
	 * Clicks the expand or collapse menu item with a zero press time, so that item's own action
	 * handlers do the work.
	 */
	public void setLocked(boolean expand) {
		(expand ? menuFactory.expandItem : menuFactory.collapseItem).doClick(0);
		
	}

	/**
	 * Keeps the window's size in the preferences before the ribbon's exit
	 * commands end the program; they keep its place themselves.
	 */
	public static void prepareExit() {
		// Skips saving when no frame has been built yet or the frame reports it is not loaded.
		if (null != instance && instance.isLoaded())
			instance.saveWindowSize();
	}
	
	

}
