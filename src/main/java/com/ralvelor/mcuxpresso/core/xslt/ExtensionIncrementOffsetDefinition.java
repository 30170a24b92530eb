/*
 * Makes XsltMath.incrementOffset callable from XSLT as the three-argument Saxon extension function
 * incrementOffset, returning one string. The call object from makeCallExpression passes the three
 * atomic arguments to XsltMath in the order they were written in the call.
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
public class ExtensionIncrementOffsetDefinition extends ExtensionFunctionDefinition
{
    @Override
    public SequenceType[] getArgumentTypes()
    {
        return new SequenceType[] { SequenceType.SINGLE_ATOMIC, SequenceType.SINGLE_ATOMIC, SequenceType.SINGLE_ATOMIC };
    }

    @Override
    public StructuredQName getFunctionQName()
    {
        return new StructuredQName(XsltMath.EXTENSION_NS, XsltMath.EXTENSION_URI, "incrementOffset");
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
                // Order matters: the result is the first argument plus the product of the second
                // and third, in 0x hex, so ("0x10", "0x4", 3) gives "0x1c".
                return StringValue.makeStringValue(XsltMath.incrementOffset(arguments[0], arguments[1], arguments[2]));
            }

        };
    }

}
