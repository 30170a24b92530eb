package com.ralvelor.mcuxpresso.core.common.svd;

import net.sf.saxon.om.Item;

/**
 * Static helpers that turn SVD numbers given as decimal or "0x"-prefixed hex into ints, or into
 * normalized lowercase "0x" hex strings.
 */
public class Math {
    private static final String PREFIX_HEX = "0x";

    /**
     * Handles the increment of an offset on the basis of dimensionning attributes.
     * 
     * @param a Shall be either of type {@link Integer}, {@link Double} or {@link String}
     */
    public static String incrementOffset(Object a, Object b, Object n) {
        // Any operand whose parse fails stays 0, and the result is still computed from the others.
        int tempA = 0;
        int tempB = 0;
        int tempN = 0;
        int res = 0;
        if (a == null) {
            throw new NullPointerException("a shall not be null!");
        }
        if (b == null) {
            throw new NullPointerException("b shall not be null!");
        }
        if (n == null) {
            throw new NullPointerException("n shall not be null!");
        }
        // conditioning arguments
        a = Math.adapt(a).toLowerCase();
        // The input is lower-cased first so that an "0X" prefix is matched as "0x" too.
        b = Math.adapt(b).toLowerCase();
        n = Math.adapt(n).toLowerCase();
        try{
            // parse as integer
            if (((String) a).contains(PREFIX_HEX)) {
                // Result is a + b * n, so "0x10", "4" and "2" give "0x18".
                tempA = Integer.parseUnsignedInt(((String) a).replace(PREFIX_HEX, ""), 16);
            } else {
                tempA = Integer.parseInt((String) a);
            }
            // parse as integer
            if (((String) b).contains(PREFIX_HEX)) {
                tempB = Integer.parseUnsignedInt(((String) b).replace(PREFIX_HEX, ""), 16);
            } else {
                tempB = Integer.parseInt((String) b);
            }
            // parse as integer
            if (((String) n).contains(PREFIX_HEX)) {
                tempN = Integer.parseUnsignedInt(((String) n).replace(PREFIX_HEX, ""), 16);
            } else {
                tempN = Integer.parseInt((String) n);
            }
        }catch (NumberFormatException e){
            // The error is only printed; the method still returns a value.
            System.out.println("ERROR: while translating SVD in function incrementOffset: " + e.getMessage());
        }
        // compute result
        res = tempA + (tempB * tempN);
        // return result in hex form
        return PREFIX_HEX + Integer.toHexString(res);
    }

    /**
     * Normalizes one offset, so "0X00A" gives "0xa" and "16" gives "0x10". Input that does not
     * parse gives "0x0".
     */
    public static String cleanOffset(Object a) {
        int res = 0;
        if (a == null) {
            throw new NullPointerException("a shall not be null!");
        }
        // conditioning argument
        a = Math.adapt(a).toLowerCase();
        try {
            // parse as integer
            if (((String) a).contains(PREFIX_HEX)) {
                res = Integer.parseUnsignedInt(((String) a).replace(PREFIX_HEX, ""), 16);
            } else {
                res = Integer.parseInt((String) a);
            }
        }catch(NumberFormatException e) {
            System.out.println("ERROR: while translating SVD in function cleanOffset: " + e.getMessage());
        }
        // return result in hex form
        return PREFIX_HEX + Integer.toHexString(res);
    }

    /**
     * Converts the size to bytes
     */
    public static String adaptSize(Object a) {
        // Hex input is returned as normalized hex, with no unit change. Decimal input is taken as
        // bits and converted to whole bytes.
        int res = 0;
        if (a == null) {
            throw new NullPointerException("a shall not be null!");
        }
        // conditioning argument
        a = Math.adapt(a).toLowerCase();
        try{
            // parse as integer
            if (((String) a).contains(PREFIX_HEX)) {
                res = Integer.parseUnsignedInt(((String) a).replace(PREFIX_HEX, ""), 16);
                // return result in hex form
                return PREFIX_HEX + Integer.toHexString(res);
            } else {
                // Integer division truncates, so "12" gives "1".
                res = Integer.parseInt((String) a);
                // return result in bytes
                return String.valueOf(res / 8);
            }
        }catch (NumberFormatException e){
            System.out.println("ERROR: while translating SVD in function adaptSize: " + e.getMessage());
        }
        // Only reached on a parse failure, and it returns the adapted, lower-cased input text.
        return (String) a;
    }

    /**
     * Calculate the field size and return it in bytes
     */
    public static String computeFieldSize(Object[] a) {
        // Each element is either a bit range "[msb:lsb]" or a plain bit width. Widths are summed
        // and then rounded up to whole bytes.
        int res = 0;
        if (a == null) {
            throw new NullPointerException("array shall not be null!");
        }
        try{
            for(Object i:a) {
                String[] array = i.toString().replace("[", "").replace("]", "").split(":");
                // Determine length
                if (array.length == 2) {
                    int range1 = Integer.parseInt(array[0]);
                    int range2 = Integer.parseInt(array[1]);
                    // "[7:0]" adds 8 bits. A parse failure keeps the bits summed so far.
                    res = res + (range1 - range2) + 1;
                } else {
                    res = res + Integer.parseInt(array[0]);
                }
            }
            
        } catch (NumberFormatException e) {
            System.out.println("ERROR: while translating SVD in function computeFieldSize: " + e.getMessage());
        }
        // For example, 8 + 3 = 11 bits gives "2".
        return String.valueOf(java.lang.Math.round(java.lang.Math.ceil(res / 8f)));
    }

    /**
     * Converts the string representation to a proper Java decimal representation of the same number
     */
    public static int getInteger(Object a) {
        // Returns 0 when the input does not parse.
        int res = 0;
        if (a == null) {
            throw new NullPointerException("a shall not be null!");
        }
        // conditioning argument
        a = Math.adapt(a).toLowerCase();
        try {
            // parse as integer
            if (((String) a).contains(PREFIX_HEX)) {
                res = Integer.parseUnsignedInt(((String) a).replace(PREFIX_HEX, ""), 16);
            } else {
                res = Integer.parseInt((String) a);
            }
        }catch(NumberFormatException e) {
            System.out.println("ERROR: while translating SVD in function getInteger: " + e.getMessage());
        }
        return res;
    }

    public static String toHex(Object a) {
        int res = 0;
        if (a == null) {
            throw new NullPointerException("a shall not be null!");
        }
        // conditioning argument
        a = Math.adapt(a).toLowerCase();
        try {
            // parse as integer
            if (((String) a).contains(PREFIX_HEX)) {
                res = Integer.parseUnsignedInt(((String) a).replace(PREFIX_HEX, ""), 16);
            } else {
                res = Integer.parseInt((String) a);
            }
        }catch(NumberFormatException e) {
            // fall back to hex digits without prefix
            try{
                // Unprefixed hex digits such as "ff" give "0xff". If this also fails, the result
                // is "0x0".
                res = Integer.parseUnsignedInt((String) a,16);
            }catch(NumberFormatException e0) {
                System.out.println("ERROR: while translating SVD in function toHex: " + e.getMessage());
            }
        }
        // Integer.toHexString prints negative values in two's complement, so -1 gives
        // "0xffffffff".
        return PREFIX_HEX + Integer.toHexString(res);
    }

    /**
     * Sometimes the input argument can be an XDM item. This should be considered
     * 
     * @return rounded value as String
     */
    private static String adapt(Object a) {
        if (a instanceof Double) {
            // Math.round rounds halves up, so 2.5 gives "3" and -2.5 gives "-2".
            return String.valueOf(java.lang.Math.round(((Double) a).doubleValue()));
        } else if (a instanceof Float) {
            return String.valueOf(java.lang.Math.round(((Float) a).floatValue()));
        } else if (a instanceof Integer) {
            return String.valueOf(java.lang.Math.round(((Integer) a).intValue()));
        } else if (a instanceof Item) {
            Item node = (Item) a;
            return node.getStringValue();
        } else {
            // anything else is taken by its string representation
            return a.toString();
        }
    }
}
