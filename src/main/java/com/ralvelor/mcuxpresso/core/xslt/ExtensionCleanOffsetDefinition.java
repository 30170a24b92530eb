/*
 * Makes XsltMath.cleanOffset callable from XSLT as the Saxon extension function cleanOffset,
 * taking one atomic value and returning one string. Saxon checks each call against the declared
 * types and runs the call object from makeCallExpression, which forwards the argument unchanged.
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
public class ExtensionCleanOffsetDefinition extends ExtensionFunctionDefinition
{
    @Override
    public SequenceType[] getArgumentTypes()
    {
        return new SequenceType[] { SequenceType.SINGLE_ATOMIC };
    }

    @Override
    public StructuredQName getFunctionQName()
    {
        return new StructuredQName(XsltMath.EXTENSION_NS, XsltMath.EXTENSION_URI, "cleanOffset");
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
                // XsltMath rewrites the offset as lowercase hex with a 0x prefix, so "0X00A" gives
                // "0xa", 16 gives "0x10" and unparsable text gives "0x0".
                return StringValue.makeStringValue(XsltMath.cleanOffset(arguments[0]));
            }

        };
    }
}
