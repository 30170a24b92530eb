/*
 * Loads localized message templates into public static String fields when the class is first
 * initialized, using Eclipse NLS. The static initializer passes the bundle base name and this
 * class to NLS.initializeMessages. That call reads the matching properties file and assigns each
 * value to the field whose name equals its key. Callers then read the fields directly, with no
 * lookup call at run time, and may format values that contain {0}-style placeholders with
 * NLS.bind.
 */
package com.ralvelor.mcuxpresso.core.models.cortex;

import org.eclipse.osgi.util.NLS;

/**
 * Extending NLS and keeping every field public, static and non-final lets NLS assign the values by
 * reflection; a final field could not be filled in this way.
 */
public class Messages extends NLS {
	/**
	 * Base name of the properties bundle, resolved on the class path as a messages.properties file
	 * in this package, with locale-specific variants such as a _de suffix tried before the base
	 * file.
	 */
	private static final String BUNDLE_NAME = "com.ralvelor.mcuxpresso.core.models.cortex.messages"; //$NON-NLS-1$

	/**
	 * Each field gets the value of the key spelled exactly like the field name, so renaming a
	 * field without renaming its key breaks the link; NLS fills a field that has no key with a
	 * placeholder text naming the missing message rather than leaving it null.
	 */
	public static String AbstractCortexCore_1;

	/**
	 * Fields are listed in text order of their names, so _10 and _100 come before _2; the order
	 * has no effect on loading.
	 */
	public static String AbstractCortexCore_10;

	public static String AbstractCortexCore_100;

	public static String AbstractCortexCore_101;

	public static String AbstractCortexCore_102;

	public static String AbstractCortexCore_103;

	public static String AbstractCortexCore_104;

	public static String AbstractCortexCore_105;

	public static String AbstractCortexCore_11;

	public static String AbstractCortexCore_12;

	public static String AbstractCortexCore_13;

	public static String AbstractCortexCore_14;

	public static String AbstractCortexCore_15;

	public static String AbstractCortexCore_16;

	public static String AbstractCortexCore_17;

	public static String AbstractCortexCore_18;

	public static String AbstractCortexCore_19;

	public static String AbstractCortexCore_2;

	public static String AbstractCortexCore_20;

	public static String AbstractCortexCore_21;

	public static String AbstractCortexCore_22;

	public static String AbstractCortexCore_23;

	public static String AbstractCortexCore_24;

	public static String AbstractCortexCore_25;

	public static String AbstractCortexCore_26;

	public static String AbstractCortexCore_27;

	public static String AbstractCortexCore_28;

	public static String AbstractCortexCore_29;

	public static String AbstractCortexCore_3;

	public static String AbstractCortexCore_30;

	public static String AbstractCortexCore_31;

	public static String AbstractCortexCore_32;
	
	public static String AbstractCortexCore_33;

	public static String AbstractCortexCore_34;

	public static String AbstractCortexCore_35;

	public static String AbstractCortexCore_36;

	public static String AbstractCortexCore_37;

	public static String AbstractCortexCore_38;

	public static String AbstractCortexCore_39;

	public static String AbstractCortexCore_4;

	public static String AbstractCortexCore_40;

	public static String AbstractCortexCore_41;

	public static String AbstractCortexCore_42;

	public static String AbstractCortexCore_43;

	public static String AbstractCortexCore_44;

	public static String AbstractCortexCore_45;

	public static String AbstractCortexCore_46;
	
	public static String AbstractCortexCore_47;

	public static String AbstractCortexCore_48;

	public static String AbstractCortexCore_49;

	public static String AbstractCortexCore_5;

	public static String AbstractCortexCore_50;

	public static String AbstractCortexCore_51;

	public static String AbstractCortexCore_52;

	public static String AbstractCortexCore_53;

	public static String AbstractCortexCore_54;

	public static String AbstractCortexCore_55;

	public static String AbstractCortexCore_56;

	public static String AbstractCortexCore_57;

	public static String AbstractCortexCore_58;

	public static String AbstractCortexCore_59;

	public static String AbstractCortexCore_6;

	public static String AbstractCortexCore_60;

	public static String AbstractCortexCore_61;

	public static String AbstractCortexCore_62;

	public static String AbstractCortexCore_63;

	public static String AbstractCortexCore_65;

	public static String AbstractCortexCore_66;

	public static String AbstractCortexCore_67;

	public static String AbstractCortexCore_68;

	public static String AbstractCortexCore_69;

	public static String AbstractCortexCore_7;

	public static String AbstractCortexCore_70;

	public static String AbstractCortexCore_71;

	public static String AbstractCortexCore_72;

	public static String AbstractCortexCore_73;

	public static String AbstractCortexCore_74;

	public static String AbstractCortexCore_75;

	public static String AbstractCortexCore_76;

	public static String AbstractCortexCore_77;

	public static String AbstractCortexCore_78;

	public static String AbstractCortexCore_79;

	public static String AbstractCortexCore_8;

	public static String AbstractCortexCore_80;

	public static String AbstractCortexCore_81;

	public static String AbstractCortexCore_82;

	public static String AbstractCortexCore_83;

	public static String AbstractCortexCore_84;

	public static String AbstractCortexCore_85;

	public static String AbstractCortexCore_86;

	public static String AbstractCortexCore_87;

	public static String AbstractCortexCore_88;

	public static String AbstractCortexCore_89;

	public static String AbstractCortexCore_9;

	public static String AbstractCortexCore_90;

	public static String AbstractCortexCore_91;

	public static String AbstractCortexCore_92;

	public static String AbstractCortexCore_93;
	
	public static String AbstractCortexCore_94;

	public static String AbstractCortexCore_95;

	public static String AbstractCortexCore_96;

	public static String AbstractCortexCore_97;

	public static String AbstractCortexCore_98;

	public static String AbstractCortexCore_99;
	
	/**
	 * Keys with other prefixes are looked up in the same bundle and by the same rule as those
	 * above.
	 */
	public static String CortexDatabase_24;

	/**
	 * A caller that reads a field has already caused class initialization, so the bundle is loaded
	 * by then and no caller needs to trigger loading itself.
	 */
	public static String CortexM0_1;
	
	public static String CortexM0_2;
	
	public static String CortexM23_1;
	
	public static String CortexM3_2;
	
	public static String CortexM3_3;
	
	public static String CortexM33_10;
	
	public static String CortexM33_11;
	
	public static String CortexM33_12;
	
	public static String CortexM33_13;
	
	public static String CortexM33_14;
	
	public static String CortexM33_5;
	
	public static String CortexM33_6;
	
	public static String CortexM33_7;
	
	public static String CortexM33_8;
	
	public static String CortexM33_9;

	public static String CortexM4_5;

	public static String CortexM4_6;
	
	public static String CortexM4_7;

	public static String CortexM4_8;
	

	public static String CortexM7_10;

	public static String CortexM7_11;

	public static String CortexM7_6;
	
	

	
	public static String CortexM7_8;

	public static String CortexM7_9;

	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the class is never instantiated; all access goes through the static fields filled
	 * by the initializer.
	 */
	private Messages() {
	}
}
