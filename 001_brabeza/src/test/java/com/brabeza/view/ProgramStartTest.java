package com.brabeza.view;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The start of both windows, behind main's licence check: the program's own
 * new SPVFrame() and new JFrameRibbonTest(). Each loads its classes in a fresh
 * class loader, as a new program does, so that no other test has loaded them
 * before. The texts' class (Text) asks System.getProperty under an empty hidden
 * key as it loads, which Java refuses: every job of the window starts there.
 */
public class ProgramStartTest {

	@Test
	public void bothWindowsStopWhereTheTextsLoad() throws Exception {
		assertStopsInTexts(SPVFrame.class.getName());
		assertStopsInTexts(JFrameRibbonTest.class.getName());
	}

	private static void assertStopsInTexts(String window) throws Exception {
		try (URLClassLoader loader = new URLClassLoader(classPath(), ClassLoader.getPlatformClassLoader())) {
			loader.loadClass(window).getConstructor().newInstance();
			fail();
		} catch (ExceptionInInitializerError stop) {
			Throwable cause = stop.getCause();
			assertTrue(cause instanceof IllegalArgumentException);
			boolean inTexts = false;
			for (StackTraceElement frame : cause.getStackTrace()) {
				inTexts |= Text.class.getName().equals(frame.getClassName()) && "<clinit>".equals(frame.getMethodName());
			}
			assertTrue(inTexts);
		}
	}

	private static URL[] classPath() throws Exception {
		List<URL> urls = new ArrayList<URL>();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			urls.add(new File(entry).toURI().toURL());
		}
		return urls.toArray(new URL[0]);
	}
}
