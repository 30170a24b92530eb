/*
 * Makes XsltMath.adaptSize callable from XSLT as the Saxon extension function adaptSize, with one
 * atomic argument and one string result. Saxon checks calls against the declared types and runs
 * the call object from makeCallExpression, which hands the argument to XsltMath unchanged.
 */
package com.ralvelor.mcuxpresso.core.xslt;

import net.sf.saxon.expr.XPathContext;
import net.sf.saxon.lib.ExtensionFunctionCall;
import net.sf.saxon.lib.ExtensionFunctionDefinition;
import net.sf.saxon.om.Sequence;
import net.sf.saxon.om.StructuredQName;
import net.sf.saxon.trans.XPathException;
import net.sf.saxon.value.SequenceType;
import net.sf.saxon.value.StringValue;

/**
 * Extension object for SAXON, for custom functions
 */
public class ExtensionAdaptSizeDefinition extends ExtensionFunctionDefinition
{
    @Override
    public SequenceType[] getArgumentTypes()
    {
        return new SequenceType[] { SequenceType.SINGLE_ATOMIC };
    }

    @Override
    public StructuredQName getFunctionQName()
    {
        return new StructuredQName(XsltMath.EXTENSION_NS, XsltMath.EXTENSION_URI, "adaptSize");
    }

    @Override
    public SequenceType getResultType(SequenceType[] types)
    {
        return SequenceType.SINGLE_STRING;
    }

    @Override
    public ExtensionFunctionCall makeCallExpression()
    {
        return new ExtensionFunctionCall()
        {
            @Override
            public Sequence call(XPathContext context, Sequence[] arguments) throws XPathException
            {
                // The argument goes to XsltMath as a raw Sequence: 32 comes back as "4" and "0x20"
                // as "0x20", and the result is then wrapped as an xs:string.
                return StringValue.makeStringValue(XsltMath.adaptSize(arguments[0]));
            }

        };
    }
}
