/*
 * Makes XsltMath.toHex callable from XSLT as the Saxon extension function toHex, converting one
 * atomic value to a lowercase hex string with a 0x prefix. The call object from makeCallExpression
 * forwards the argument and wraps the result as an xs:string.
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
public class ExtensionToHexDefinition extends ExtensionFunctionDefinition
{
    @Override
    public SequenceType[] getArgumentTypes()
    {
        return new SequenceType[] { SequenceType.SINGLE_ATOMIC };
    }

    @Override
    public StructuredQName getFunctionQName()
    {
        return new StructuredQName(XsltMath.EXTENSION_NS, XsltMath.EXTENSION_URI, "toHex");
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
                // Decimal, 0x hex and bare hex all work here: 255, "0xFF" and "ff" each give
                // "0xff".
                return StringValue.makeStringValue(XsltMath.toHex(arguments[0]));
            }

        };
    }
}
