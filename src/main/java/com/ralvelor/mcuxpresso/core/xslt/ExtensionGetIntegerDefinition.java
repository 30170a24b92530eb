/*
 * Makes XsltMath.getInteger callable from XSLT as the Saxon extension function getInteger, which
 * turns one atomic value written in decimal or 0x hex into an xs:integer. The call object from
 * makeCallExpression forwards the argument and widens the Java int into a Saxon integer value.
 */
package com.ralvelor.mcuxpresso.core.xslt;

import java.math.BigInteger;

import net.sf.saxon.expr.XPathContext;
import net.sf.saxon.lib.ExtensionFunctionCall;
import net.sf.saxon.lib.ExtensionFunctionDefinition;
import net.sf.saxon.om.Sequence;
import net.sf.saxon.om.StructuredQName;
import net.sf.saxon.trans.XPathException;
import net.sf.saxon.value.IntegerValue;
import net.sf.saxon.value.SequenceType;

/**
 * Extension object for SAXON, for custom functions
 */
public class ExtensionGetIntegerDefinition extends ExtensionFunctionDefinition
{
    @Override
    public SequenceType[] getArgumentTypes()
    {
        return new SequenceType[] { SequenceType.SINGLE_ATOMIC };
    }

    @Override
    public StructuredQName getFunctionQName()
    {
        return new StructuredQName(XsltMath.EXTENSION_NS, XsltMath.EXTENSION_URI, "getInteger");
    }

    @Override
    public SequenceType getResultType(SequenceType[] types)
    {
        return SequenceType.SINGLE_INTEGER;
    }

    @Override
    public ExtensionFunctionCall makeCallExpression()
    {
        return new ExtensionFunctionCall()
        {
            @Override
            public Sequence call(XPathContext context, Sequence[] arguments) throws XPathException
            {
                // The int goes through BigInteger to build the integer value: "0x20" gives 32 and
                // unparsable text gives 0. Hex above 0x7fffffff is already a negative int here, so
                // "0xffffffff" gives -1.
                return IntegerValue.makeIntegerValue(BigInteger.valueOf(XsltMath.getInteger(arguments[0])));
            }

        };
    }
}
