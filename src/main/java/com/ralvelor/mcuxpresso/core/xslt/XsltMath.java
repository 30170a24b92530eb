package com.ralvelor.mcuxpresso.core.xslt;

import com.crt.utils.general.Reporter;

import net.sf.saxon.om.LazySequence;
import net.sf.saxon.om.Sequence;
import net.sf.saxon.om.SequenceIterator;
import net.sf.saxon.trans.XPathException;
import net.sf.saxon.value.DoubleValue;
import net.sf.saxon.value.FloatValue;
import net.sf.saxon.value.IntegerValue;
import net.sf.saxon.value.StringValue;

/**
 * Custom functions which can be used within XSLT translations
 */
public class XsltMath
{

    /**
     * Prefix and namespace URI given to every extension function's QName, so stylesheets reach
     * these functions through this URI.
     */
    public static String EXTENSION_NS = "nxp"; //$NON-NLS-N$
    public static String EXTENSION_URI = "http://ralvelor.com/saxon-extension"; //$NON-NLS-N$
    private static final String PREFIX_HEX = "0x"; //$NON-NLS-N$

    /**
     * Increment an offset value
     * 
     * @param a
     * @param b
     * @param n
     * @return String's value
     */
    public static String incrementOffset(Sequence a, Sequence b, Sequence n)
    {
        int iA = 0;
        int iB = 0;
        int iN = 0;
        int iResult = 0;

        if (a == null)
        {
            throw new NullPointerException("a shall not be null!"); //$NON-NLS-N$
        }

        if (b == null)
        {
            throw new NullPointerException("b shall not be null!"); //$NON-NLS-N$
        }

        if (n == null)
        {
            throw new NullPointerException("n shall not be null!"); //$NON-NLS-N$
        }

        // Lowercasing lets an uppercase "0X" prefix and hex digits A-F parse the same as lowercase
        // ones.
        String aStr = adapt(a).toLowerCase();
        String bStr = adapt(b).toLowerCase();
        String nStr = adapt(n).toLowerCase();

        try
        {
            if (aStr.contains(PREFIX_HEX))
            {
                // replace removes every "0x", not only a leading one, and parseUnsignedInt accepts
                // values up to ffffffff, so values above 7fffffff become negative ints instead of
                // failing.
                iA = Integer.parseUnsignedInt(aStr.replace(PREFIX_HEX, ""), 16); //$NON-NLS-N$
            }
            else
            {
                iA = Integer.parseInt(aStr);
            }

            if (bStr.contains(PREFIX_HEX))
            {
                iB = Integer.parseUnsignedInt(bStr.replace(PREFIX_HEX, ""), 16); //$NON-NLS-N$
            }
            else
            {
                iB = Integer.parseInt(bStr);
            }

            if (nStr.contains(PREFIX_HEX))
            {
                iN = Integer.parseUnsignedInt(nStr.replace(PREFIX_HEX, ""), 16); //$NON-NLS-N$
            }
            else
            {
                iN = Integer.parseInt(nStr);
            }
        }
        catch (NumberFormatException e)
        {
            // Parsing stops at the first bad value, so values parsed earlier keep their numbers
            // and later ones stay 0; for example an unparsable n makes the result just a in hex.
            System.out.println("ERROR: while translating SVD in function incrementOffset: " + e.getMessage()); //$NON-NLS-N$
        }

        // Result in decimal
        iResult = iA + (iB * iN);
        // Result in hexadecimal
        return PREFIX_HEX + Integer.toHexString(iResult);
    }

    /**
     * Clean an offset value
     * 
     * @param a
     * @return String's value
     */
    public static String cleanOffset(Sequence a)
    {
        int iA = 0;

        if (a == null)
        {
            throw new NullPointerException("a shall not be null!"); //$NON-NLS-N$
        }

        String aStr = adapt(a).toLowerCase();

        try
        {
            if (aStr.contains(PREFIX_HEX))
            {
                iA = Integer.parseUnsignedInt(aStr.replace(PREFIX_HEX, ""), 16); //$NON-NLS-N$
            }
            else
            {
                iA = Integer.parseInt(aStr);
            }

        }
        catch (NumberFormatException e)
        {
            System.out.println("ERROR: while translating SVD in function cleanOffset: " + e.getMessage()); //$NON-NLS-N$
        }

        // Both branches end in normalized hex: "0X0010" gives "0x10" and decimal 32 gives "0x20".
        return PREFIX_HEX + Integer.toHexString(iA);
    }

    /**
     * Normalize a hexadecimal size, or divide a decimal size by 8
     * 
     * @param a
     * @return String's value
     */
    public static String adaptSize(Sequence a)
    {
        int iA = 0;

        if (a == null)
        {
            throw new NullPointerException("a shall not be null!"); //$NON-NLS-N$
        }

        String aStr = adapt(a).toLowerCase();

        try
        {
            if (aStr.contains(PREFIX_HEX))
            {
                iA = Integer.parseUnsignedInt(aStr.replace(PREFIX_HEX, ""), 16); //$NON-NLS-N$
                // Hex sizes are only normalized, never divided: "0x20" stays "0x20".
                return PREFIX_HEX + Integer.toHexString(iA);
            }
            else
            {
                iA = Integer.parseInt(aStr);
                // Decimal sizes are divided by 8 with integer division, so 32 gives "4" and 12
                // gives "1", dropping the remainder.
                return String.valueOf(iA / 8);
            }
        }
        catch (NumberFormatException e)
        {
            System.out.println("ERROR: while translating SVD in function adaptSize: " + e.getMessage()); //$NON-NLS-N$
        }

        // Reached only after a parse failure, so the lowercased text is returned instead of a
        // number.
        return aStr;
    }

    /**
     * Just get the integer of the string
     * 
     * @param a
     * @return integer value
     */
    public static int getInteger(Sequence a)
    {
        int iA = 0;

        if (a == null)
        {
            throw new NullPointerException("a shall not be null!"); //$NON-NLS-N$
        }

        String aStr = adapt(a).toLowerCase();

        try
        {
            if (aStr.contains(PREFIX_HEX))
            {
                iA = Integer.parseUnsignedInt(aStr.replace(PREFIX_HEX, ""), 16); //$NON-NLS-N$
            }
            else
            {
                iA = Integer.parseInt(aStr);
            }
        }
        catch (NumberFormatException e)
        {
            System.out.println("ERROR: while translating SVD in function getInteger: " + e.getMessage()); //$NON-NLS-N$
        }

        // A parse failure leaves iA at 0, so 0 is returned.
        return iA;
    }

    /**
     * Transform a value to hexadecimal
     * 
     * @param a
     * @return String's value
     */
    public static String toHex(Sequence a)
    {
        int iA = 0;

        if (a == null)
        {
            throw new NullPointerException("a shall not be null!"); //$NON-NLS-N$
        }

        String aStr = adapt(a).toLowerCase();

        try
        {
            if (aStr.contains(PREFIX_HEX))
            {
                iA = Integer.parseUnsignedInt(aStr.replace(PREFIX_HEX, ""), 16); //$NON-NLS-N$
            }
            else
            {
                iA = Integer.parseInt(aStr);
            }
        }
        catch (NumberFormatException e)
        {
            try
            {
                // Text without 0x that is not decimal gets a second try as bare hex, so "ff" gives
                // 255; the logged message comes from the first, decimal, failure.
                iA = Integer.parseUnsignedInt(aStr, 16);
            }
            catch (NumberFormatException e1)
            {
                System.out.println("ERROR: while translating SVD in function toHex: " + e.getMessage()); //$NON-NLS-N$
            }
        }

        // If both parses fail, iA is still 0 and the result is "0x0".
        return PREFIX_HEX + Integer.toHexString(iA);
    }

    /**
     * Convert a Saxon value to its string form
     * 
     * @param val
     * @return String's value
     */
    private static String adapt(Sequence val)
    {
        if (val instanceof StringValue)
        {
            return ((StringValue) val).getStringValue();
        }

        if (val instanceof DoubleValue)
        {
            // Doubles and floats are rounded to the nearest whole number, so 12.5 becomes "13" and
            // 3.0 becomes "3", which the callers then parse as decimal.
            return String.valueOf(Math.round(((DoubleValue) val).getDoubleValue()));
        }
        
        if (val instanceof FloatValue)
        {
            return String.valueOf(Math.round(((FloatValue) val).getFloatValue()));
        }

        if (val instanceof IntegerValue)
        {
            return ((IntegerValue) val).getStringValue();
        }

        if (val instanceof LazySequence)
        {
            try
            {
                // For a lazily evaluated argument only the first item's string value is used; if
                // iteration throws, the error is logged and the method falls through to toString.
                SequenceIterator iter = ((LazySequence) val).iterate();
                return iter.next().getStringValue();
            }
            catch (XPathException e)
            {
                Reporter.log(e);
            }
        }
        // Any other Sequence type is turned into text with its own toString, which the callers
        // then try to parse.
        return val.toString();
    }
}
