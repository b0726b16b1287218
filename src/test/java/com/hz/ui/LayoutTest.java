/*
 * Checks that UIHandler.createUIFromXML builds the layout of the given type and registers its
 * widgets by event id. getGWindowByEventType and getGWidgetByEventType then find them, and an id
 * the layout lacks gives null.
 */
package com.hz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belteria.app.ucweb.HostRunner;
import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GWindow;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HostRunner.class)
public class LayoutTest {
	@Test
	public void parsingRegistersEveryWidgetByItsEventId() {
		UIHandler menu = UIHandler.createUIFromXML(213);
		assertEquals(213, menu.getType());
		GWindow list = menu.getGWindowByEventType(21301);
		assertNotNull(list);
		assertEquals(3, list.getChildNum());
		assertEquals("注册", ((GLabel) menu.getGWidgetByEventType(11239)).getText());
		// An id missing from the layout gives null rather than throwing.
		assertNull(menu.getGWidgetByEventType(21499));

		// Library templates are registered too, so the code can find and clone them by id.
		UIHandler alert = UIHandler.createUIFromXML(7);
		assertTrue(alert.getGWidgetByEventType(3) != null && alert.getGWidgetByEventType(2) instanceof GContainer);
	}
}
