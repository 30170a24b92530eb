/*
 * Runs XSLT transformations for the plug-in. svdTranslate applies the bundled SVD stylesheet
 * through Saxon with five custom extension functions. xsltTranslate applies any stylesheet given
 * by URL, with an optional URI resolver and parameters. Both read the stylesheet from a local file
 * obtained through FileLocator.toFileURL, send transformer errors to the plug-in log through the
 * same listener logic, and write into the caller's Result.
 */
package com.ralvelor.mcuxpresso.core.common;

import com.ralvelor.mcuxpresso.core.xslt.ExtensionAdaptSizeDefinition;
import com.ralvelor.mcuxpresso.core.xslt.ExtensionCleanOffsetDefinition;
import com.ralvelor.mcuxpresso.core.xslt.ExtensionGetIntegerDefinition;
import com.ralvelor.mcuxpresso.core.xslt.ExtensionIncrementOffsetDefinition;
import com.ralvelor.mcuxpresso.core.xslt.ExtensionToHexDefinition;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.Configuration;
import net.sf.saxon.TransformerFactoryImpl;
import net.sf.saxon.s9api.Processor;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

public class XSLTUtils {
	public static final String RES_BASE = "rsc/"; //$NON-NLS-1$
	/**
	 * This is the bundle-relative path of the SVD stylesheet under the rsc folder.
	 */
	public static final String XSLT_SVD = RES_BASE+"SVDTranslate.xslt"; //$NON-NLS-1$
	
	public static void svdTranslate(Source in, Result out) throws FileNotFoundException, IOException, TransformerException
	{
		// FileLocator.find locates the stylesheet inside this bundle, and toFileURL converts that
		// bundle URL to a file URL so it can be opened with a FileInputStream.
		URL url = FileLocator.find(Activator.getDefault().getBundle(), new Path(XSLT_SVD), null);
		StreamSource stylesheet = new StreamSource(new FileInputStream(FileLocator.toFileURL(url).getPath()));
		// saxon specific
	    TransformerFactoryImpl tff = (TransformerFactoryImpl) TransformerFactory.newInstance();
	    Configuration cfg = tff.getConfiguration();
	    Processor processor = (Processor) cfg.getProcessor();
	    processor.registerExtensionFunction(new ExtensionAdaptSizeDefinition());
	    processor.registerExtensionFunction(new ExtensionGetIntegerDefinition());
	    processor.registerExtensionFunction(new ExtensionIncrementOffsetDefinition());
	    processor.registerExtensionFunction(new ExtensionCleanOffsetDefinition());
	    processor.registerExtensionFunction(new ExtensionToHexDefinition());
	    // end of saxon specific
	    Transformer trans = tff.newTransformer(stylesheet);
		trans.setErrorListener(new ErrorListener(){
			// Recoverable errors are logged only in debug mode, while fatal errors and warnings
			// are always logged; all entries use ERROR severity, and no handler rethrows.
			public void error(TransformerException arg0)	throws TransformerException{
				if(Platform.inDebugMode())
				{
					Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "com.ralvelor.mcuxpresso.core.common", arg0.getMessage(), arg0)); //$NON-NLS-1$
				}
			}
			public void fatalError(TransformerException arg0) throws TransformerException {
				Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "com.ralvelor.mcuxpresso.core.common", arg0.getMessage(), arg0)); //$NON-NLS-1$
			}
			public void warning(TransformerException arg0) throws TransformerException {
				Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "com.ralvelor.mcuxpresso.core.common", arg0.getMessage(), arg0)); //$NON-NLS-1$
			}});
		trans.transform(in, out);
	}
	
	public static void xsltTranslate(Source in, Result out, URL xslt, URIResolver resolver, Properties parameters) throws FileNotFoundException, IOException, TransformerException
	{
		// Unlike svdTranslate, this uses whatever factory JAXP finds and registers no extension
		// functions on it.
		TransformerFactory tf = TransformerFactory.newInstance();
		Templates tpl = tf.newTemplates(new StreamSource(new FileInputStream(FileLocator.toFileURL(xslt).getPath())));
		Transformer trans = tpl.newTransformer();
		trans.setErrorListener(new ErrorListener(){
			public void error(TransformerException arg0)	throws TransformerException{
				if(Platform.inDebugMode())
				{
					Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "com.ralvelor.mcuxpresso.core.common", arg0.getMessage(), arg0)); //$NON-NLS-1$
				}
			}
			public void fatalError(TransformerException arg0) throws TransformerException {
				Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "com.ralvelor.mcuxpresso.core.common", arg0.getMessage(), arg0)); //$NON-NLS-1$
			}
			public void warning(TransformerException arg0) throws TransformerException {
				Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "com.ralvelor.mcuxpresso.core.common", arg0.getMessage(), arg0)); //$NON-NLS-1$
			}});
		// A null resolver leaves the transformer's default URI resolution in place.
		if(resolver!=null){
			trans.setURIResolver(resolver);
		}
		if(parameters!=null){
			// propertyNames also yields keys from the Properties defaults, and each key becomes a
			// stylesheet parameter with its string value: for example, key device with value K64
			// sets parameter device to K64.
			Enumeration<?> names = parameters.propertyNames();
			while(names.hasMoreElements())
			{
				Object property = names.nextElement();
				trans.setParameter(property.toString(), parameters.getProperty(property.toString()));
			}
		}
		trans.transform(in, out);
	}
}
