/*
 * Drives the plug-in's XSLTUtils through PluginHost. svdTranslate runs the bundle's SVD stylesheet
 * from one file to another; xsltTranslate runs a caller's stylesheet with a URIResolver and
 * Properties parameters. The SVD sample mixes hex, upper-case hex, decimal and dim arrays, so the
 * output shows each number in lower-case 0x form. Output is checked by contains on exact attribute
 * text, so attribute order and quoting must stay as they are.
 */
package com.ralvelor.mcuxpresso.core.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.xml.transform.TransformerException;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.value.StringValue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * XSLTUtils in the running plug-in: the SVD stylesheet of the bundle with its extension functions,
 * and any stylesheet.
 */
class XSLTUtilsTest {

	/**
	 * GPIO has a decimal size and a decimal resetValue. PIN%s with dim 4 must expand into four
	 * registers 0x4 apart. UART's base is decimal, and SCB's base and MASK's reset value lie at
	 * the top of the 32-bit range.
	 */
	private static final String SVD = "<device schemaVersion='1.3'><name>DEMO</name><peripherals>"
			+ "<peripheral><name>GPIO</name><baseAddress>0x40000000</baseAddress><size>32</size><registers>"
			+ "<register><name>CTRL</name><addressOffset>0X0004</addressOffset><size>0x20</size>"
			+ "<resetValue>255</resetValue><fields><field><name>EN</name><bitOffset>0</bitOffset>"
			+ "<bitWidth>1</bitWidth></field></fields></register>"
			+ "<register><dim>4</dim><dimIncrement>0x4</dimIncrement><name>PIN%s</name>"
			+ "<addressOffset>0x10</addressOffset><resetValue>FF</resetValue></register>"
			+ "</registers></peripheral>"
			+ "<peripheral><name>UART</name><baseAddress>1073745920</baseAddress><registers>"
			+ "<register><name>DATA</name><addressOffset>8</addressOffset></register></registers></peripheral>"
			+ "<peripheral><name>SCB</name><baseAddress>0xE000ED00</baseAddress><registers><register>"
			+ "<name>MASK</name><addressOffset>0x0</addressOffset><resetValue>0xFFFFFFFF</resetValue></register>"
			+ "</registers></peripheral>"
			+ "</peripherals></device>";

	@TempDir
	Path folder;

	/**
	 * Writes the SVD text as UTF-8 to device.svd and translates it into device.xml in the same
	 * temp folder, then returns that output. The fixed input path is what the failure test
	 * searches for in the log.
	 */
	private String translate(String svd) throws Exception {
		File in = folder.resolve("device.svd").toFile();
		File out = folder.resolve("device.xml").toFile();
		Files.write(in.toPath(), svd.getBytes(StandardCharsets.UTF_8));
		PluginHost.get().svdTranslate(in, out);
		return new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	void translatesAnSvdFile() throws Exception {
		String xml = translate(SVD);

		// The peripheral size 32 comes out as 4, as adaptSize does for decimal input.
		assertTrue(xml.contains("<peripheral name=\"GPIO\" baseAddress=\"0x40000000\" size=\"4\">"), xml);
		// 0X0004 becomes 0x4, size 0x20 stays, and the decimal reset value 255 becomes 0xff.
		assertTrue(xml.contains("<register name=\"CTRL\" addressOffset=\"0x4\" size=\"0x20\" resetValue=\"0xff\">"), xml);
		assertTrue(xml.contains("<bitWidth>1</bitWidth>"), xml);
		// dim 4 with dimIncrement 0x4 from offset 0x10 gives 0x10, 0x14, 0x18 and 0x1c. The reset
		// value FF is read as hex, so it becomes 0xff.
		for (String offset : new String[] { "PIN0\" addressOffset=\"0x10", "PIN1\" addressOffset=\"0x14",
				"PIN2\" addressOffset=\"0x18", "PIN3\" addressOffset=\"0x1c" }) {
			assertTrue(xml.contains("<register name=\"" + offset + "\" resetValue=\"0xff\"/>"), xml);
		}
		// 1073745920 = 1073741824 + 4096 = 0x40000000 + 0x1000, which is 0x40001000.
		assertTrue(xml.contains("<peripheral name=\"UART\" baseAddress=\"0x40001000\">"), xml);
		assertTrue(xml.contains("<register name=\"DATA\" addressOffset=\"0x8\"/>"), xml);
		assertTrue(xml.contains("<peripheral name=\"SCB\" baseAddress=\"0xe000ed00\">"), xml);
		assertTrue(xml.contains("<register name=\"MASK\" addressOffset=\"0x0\" resetValue=\"0xffffffff\"/>"), xml);
		// XsltMath is called directly with Saxon StringValue arguments: 0x80000000 + 0x4 * 2 =
		// 0x80000008, with no sign wrap.
		assertEquals("0x80000008", PluginHost.call(PluginHost.get().plugin().loadClass("com.ralvelor.mcuxpresso.core.xslt.XsltMath"),
				"incrementOffset", new StringValue("0x80000000"), new StringValue("0x4"), new StringValue("2")));
	}

	@Test
	void malformedSvdFailsAndIsLogged() throws Exception {
		// The unclosed name element makes parsing fail, and call wraps the TransformerException in
		// InvocationTargetException.
		InvocationTargetException failure = assertThrows(InvocationTargetException.class,
				() -> translate("<device><name>BROKEN</device>"));

		assertTrue(failure.getCause() instanceof TransformerException);
		// The logged error has to name the input file's path.
		assertTrue(PluginHost.get().log().contains(folder.resolve("device.svd").toString()), "the error is logged");
	}

	@Test
	void runsAStylesheetWithResolverAndParameters() throws Exception {
		Path stylesheet = folder.resolve("board.xslt");
		// The stylesheet joins four values with spaces: both parameters, the name attribute of the
		// document that board:lookup resolves to, and the input's id.
		Files.write(stylesheet, ("<xsl:stylesheet version='2.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
				+ "<xsl:output method='text'/><xsl:param name='core'/><xsl:param name='vendor'/>"
				+ "<xsl:template match='/'><xsl:value-of select=\"string-join(($core, $vendor,"
				+ " document('board:lookup')/board/@name, /in/@id), ' ')\"/></xsl:template>"
				+ "</xsl:stylesheet>").getBytes(StandardCharsets.UTF_8));
		// Answers only board:lookup, with an inline document; returning null for any other href
		// leaves it to the processor's default resolution, as the URIResolver contract says.
		URIResolver resolver = (href, base) -> "board:lookup".equals(href)
				? new StreamSource(new StringReader("<board name='frdm'/>"))
				: null;
		Properties defaults = new Properties();
		defaults.setProperty("vendor", "arm");
		// vendor exists only in the defaults of parameters, so arm in the output shows that
		// XSLTUtils reads the parameters in a way that includes defaults.
		Properties parameters = new Properties(defaults);
		parameters.setProperty("core", "cm33");
		StringWriter out = new StringWriter();

		PluginHost.call(PluginHost.get().plugin().loadClass(PluginHost.PLUGIN_ID + ".XSLTUtils"), "xsltTranslate",
				new StreamSource(new StringReader("<in id='7'/>")), new StreamResult(out), stylesheet.toUri().toURL(),
				resolver, parameters);

		// cm33 comes from the parameter, arm from the defaults, frdm from the resolver and 7 from
		// the input document.
		assertEquals("cm33 arm frdm 7", out.toString());
	}
}
