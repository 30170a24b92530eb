/*
 * Describes one Cortex-M core for the debugger: which processor names select it, which register
 * groups, registers and bit-field layouts it shows, and whether a breakpoint location falls in the
 * hardware-breakpoint range. A core is identified by three names given to the constructor;
 * isSupported matches any of them, while getGCCName maps only the second to the third. The static
 * tables (the ordered CORE_REGISTERS map and the two- and four-value enum arrays) are shared by
 * every core. The list methods build a new list on each call, so a subclass can override one, take
 * the list from super and edit it, as CortexM0 does with its bit fields.
 */
package com.ralvelor.mcuxpresso.core.models.cortex;

import com.crt.utils.general.Reporter;
import com.ralvelor.mcuxpresso.core.models.CoreRegisterEntry;
import com.ralvelor.mcuxpresso.core.models.CoreRegistersGroupEntry;
import com.ralvelor.mcuxpresso.core.models.SpecialRegisterField;
import com.ralvelor.mcuxpresso.core.models.SpecialRegisterFieldEnum;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.core.IAddress;
import org.eclipse.cdt.core.IBinaryParser;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.cdt.debug.core.CDebugUtils;
import org.eclipse.cdt.dsf.concurrent.DsfExecutor;
import org.eclipse.cdt.dsf.concurrent.ReflectionSequence;
import org.eclipse.cdt.dsf.concurrent.RequestMonitor;
import org.eclipse.cdt.dsf.gdb.launching.GdbLaunch;
import org.eclipse.cdt.dsf.gdb.launching.LaunchUtils;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;

public abstract class AbstractCortexCore implements ICortex {
  /**
   * Always parsed in base 16, so the limit is 0x20000000; isHWBreakPointArea treats only addresses
   * strictly below it as inside the hardware-breakpoint area.
   */
  private static final String CORTEX_HW_BKP_LIMIT = "20000000"; //$NON-NLS-1$
  protected String name_proc;
  /**
   * isSupported compares this name with the lowercased argument, but getGCCName compares it with
   * the argument exactly as given.
   */
  private String name_proc_c;
  protected String name_proc_cortex;
  /**
   * A LinkedHashMap keeps the order of the puts in the static block, so iterating it lists r0 to
   * r12, lr, sp and pc first, then the stack pointers, xpsr, fpscr and the mask and control
   * registers. It is public, static and mutable, so every core shares the same map.
   */
  public static final Map<String, String> CORE_REGISTERS = new LinkedHashMap<String, String>();
  
  /**
   * Each array is stored by reference in every SpecialRegisterField built from it, so all fields
   * of all cores share its elements; the second argument of each entry is the field value as a
   * decimal string.
   */
  protected static final SpecialRegisterFieldEnum[] DISABLE_ENUM = new SpecialRegisterFieldEnum[]{ new SpecialRegisterFieldEnum("Disabled", "0"), new SpecialRegisterFieldEnum("Enabled", "1") };  //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
  public static final SpecialRegisterFieldEnum[] STATE_ENUM = new SpecialRegisterFieldEnum[]{ new SpecialRegisterFieldEnum("False", "0"), new SpecialRegisterFieldEnum("True", "1") };  //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
  public static final SpecialRegisterFieldEnum[] PRIVILEDGED_LEVEL_ENUM = new SpecialRegisterFieldEnum[]{ new SpecialRegisterFieldEnum("Privileged", "0"), new SpecialRegisterFieldEnum("Unprivileged", "1") };   //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
  public static final SpecialRegisterFieldEnum[] STACK_POINTER_SELECTION_ENUM = new SpecialRegisterFieldEnum[]{ new SpecialRegisterFieldEnum("Main Stack Pointer", "0"), new SpecialRegisterFieldEnum("Process Stack Pointer", "1") };    //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
  /**
   * Covers the four values of a 2-bit field, 0 to 3, so it is used only with fields of width 2.
   */
  public static final SpecialRegisterFieldEnum[] RMODE_ENUM = new SpecialRegisterFieldEnum[]{ new SpecialRegisterFieldEnum("Round to Nearest", "0"), new SpecialRegisterFieldEnum("Round toward Plus Infinity", "1"), new SpecialRegisterFieldEnum("Round toward Minus Infinity", "2"), new SpecialRegisterFieldEnum("Round toward Zero", "3") };    //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$//$NON-NLS-5$//$NON-NLS-6$
  
  static {
    // Keys are lower-case register names, and each banked variant follows its base name with the
    // suffixes _s and _ns; values are localized labels.
    CORE_REGISTERS.put("r0", Messages.AbstractCortexCore_1); //$NON-NLS-1$//$NON-NLS-2$
    CORE_REGISTERS.put("r1", Messages.AbstractCortexCore_2); //$NON-NLS-1$//$NON-NLS-2$
    CORE_REGISTERS.put("r2", Messages.AbstractCortexCore_3); //$NON-NLS-1$//$NON-NLS-2$
    CORE_REGISTERS.put("r3", Messages.AbstractCortexCore_4); //$NON-NLS-1$//$NON-NLS-2$
    CORE_REGISTERS.put("r4", Messages.AbstractCortexCore_5); //$NON-NLS-1$//$NON-NLS-2$
    CORE_REGISTERS.put("r5", Messages.AbstractCortexCore_6); //$NON-NLS-1$//$NON-NLS-2$
    CORE_REGISTERS.put("r6", Messages.AbstractCortexCore_7); //$NON-NLS-1$//$NON-NLS-2$
    CORE_REGISTERS.put("r7", Messages.AbstractCortexCore_8); //$NON-NLS-1$//$NON-NLS-2$
    CORE_REGISTERS.put("r8", Messages.AbstractCortexCore_9); //$NON-NLS-1$//$NON-NLS-2$
    CORE_REGISTERS.put("r9", Messages.AbstractCortexCore_10); //$NON-NLS-1$//$NON-NLS-2$
    CORE_REGISTERS.put("r10", Messages.AbstractCortexCore_11); //$NON-NLS-1$//$NON-NLS-2$
    CORE_REGISTERS.put("r11", Messages.AbstractCortexCore_12); //$NON-NLS-1$//$NON-NLS-2$
    CORE_REGISTERS.put("r12", Messages.AbstractCortexCore_13); //$NON-NLS-1$//$NON-NLS-2$
    CORE_REGISTERS.put("lr", Messages.AbstractCortexCore_14); //$NON-NLS-1$//$NON-NLS-2$
    CORE_REGISTERS.put("sp", Messages.AbstractCortexCore_15); //$NON-NLS-1$//$NON-NLS-2$
    CORE_REGISTERS.put("pc", Messages.AbstractCortexCore_16); //$NON-NLS-1$//$NON-NLS-2$
    CORE_REGISTERS.put("msp", Messages.AbstractCortexCore_17); //$NON-NLS-1$//$NON-NLS-2$
    CORE_REGISTERS.put("msp_s", Messages.AbstractCortexCore_18); //$NON-NLS-1$//$NON-NLS-2$
    CORE_REGISTERS.put("msp_ns", Messages.AbstractCortexCore_19); //$NON-NLS-1$//$NON-NLS-2$
    CORE_REGISTERS.put("msplim_s", Messages.AbstractCortexCore_20); //$NON-NLS-1$
    CORE_REGISTERS.put("msplim_ns", Messages.AbstractCortexCore_21); //$NON-NLS-1$
    CORE_REGISTERS.put("psp", Messages.AbstractCortexCore_22); //$NON-NLS-1$//$NON-NLS-2$
    CORE_REGISTERS.put("psp_s", Messages.AbstractCortexCore_23); //$NON-NLS-1$//$NON-NLS-2$
    CORE_REGISTERS.put("psp_ns", Messages.AbstractCortexCore_24); //$NON-NLS-1$//$NON-NLS-2$
    CORE_REGISTERS.put("psplim_s", Messages.AbstractCortexCore_25); //$NON-NLS-1$ 
    CORE_REGISTERS.put("psplim_ns", Messages.AbstractCortexCore_26); //$NON-NLS-1$
    CORE_REGISTERS.put("xpsr", Messages.AbstractCortexCore_27); //$NON-NLS-1$//$NON-NLS-2$
    CORE_REGISTERS.put("fpscr", Messages.AbstractCortexCore_28); //$NON-NLS-1$//$NON-NLS-2$
    CORE_REGISTERS.put("primask", Messages.AbstractCortexCore_29); //$NON-NLS-1$
    CORE_REGISTERS.put("primask_s", Messages.AbstractCortexCore_30); //$NON-NLS-1$
    CORE_REGISTERS.put("primask_ns", Messages.AbstractCortexCore_31); //$NON-NLS-1$
    CORE_REGISTERS.put("faultmask", Messages.AbstractCortexCore_32); //$NON-NLS-1$
    CORE_REGISTERS.put("faultmask_s", Messages.AbstractCortexCore_33); //$NON-NLS-1$
    CORE_REGISTERS.put("faultmask_ns", Messages.AbstractCortexCore_34); //$NON-NLS-1$
    CORE_REGISTERS.put("basepri", Messages.AbstractCortexCore_35); //$NON-NLS-1$
    CORE_REGISTERS.put("basepri_s", Messages.AbstractCortexCore_36); //$NON-NLS-1$
    CORE_REGISTERS.put("basepri_ns", Messages.AbstractCortexCore_37); //$NON-NLS-1$
    CORE_REGISTERS.put("control", Messages.AbstractCortexCore_38); //$NON-NLS-1$
    CORE_REGISTERS.put("control_s", Messages.AbstractCortexCore_39); //$NON-NLS-1$
    CORE_REGISTERS.put("control_ns", Messages.AbstractCortexCore_40); //$NON-NLS-1$
  }
  
  public AbstractCortexCore(String name_proc, String name_proc_c, String name_proc_cortex) {
    this.name_proc = name_proc;
    this.name_proc_c = name_proc_c;
    this.name_proc_cortex = name_proc_cortex;
  }
  
  /**
   * Defaults for every core; a subclass overrides hasThumb or hasTrustZone to report otherwise.
   */
  public boolean hasThumb() {
    return true;
  }
  
  public boolean hasTrustZone() {
    return false;
  }

  /**
   * Returns the cortex name only for an exact, case-sensitive match of the second constructor
   * name. For the core CortexDatabase builds from ("M4", "cm4", "cortex-m4"), "cm4" gives
   * "cortex-m4", while "CM4", "M4" or null give null.
   */
  public String getGCCName(String processor) {  
    if(name_proc_c.equals(processor)) {
      return name_proc_cortex;
    }
    else {
      return null;
    }
  }

  public String getName() {
    return name_proc_cortex;
  }

  public String getShortName() {
    return name_proc;
  }
  
  /**
   * Delegates to the subclass's isFPUEnabled, so an enum value is offered only when that core
   * reports the named FPU as enabled; CortexM0 rejects every value.
   */
  public boolean isFPUEnumValueAppropriate(String enumValue) {
    return isFPUEnabled(enumValue);
  }
  
  /**
   * Returns true when the location lies below the limit or cannot be worked out from its text. A
   * symbol starting with "*" is a raw address: "*0x1000" is below 0x20000000 and gives true, while
   * "*536870912" equals 0x20000000 and gives false. Any other symbol is looked up as a function in
   * the launched binary.
   */
  @Override
  public boolean isHWBreakPointArea(String symbol, DsfSession session) {
    // With no symbol there is nothing to compare, so the hardware area is assumed.
    if(symbol != null) {
      // is address?
      if(symbol.startsWith("*")) { //$NON-NLS-1$
        String address = symbol.substring(1);
        try {
          // Lowercasing first lets both "0x" and "0X" select hexadecimal; the two prefix
          // characters are then cut off before parsing.
          if(address.toLowerCase().startsWith("0x")) { //$NON-NLS-1$
            if(new BigInteger(address.substring(2), 16).compareTo(new BigInteger(CORTEX_HW_BKP_LIMIT, 16)) < 0) {
              return true;
            }
            else {
              return false;
            }
          }
          else {
            // Without a prefix the address is read as decimal, while the limit stays hexadecimal.
            if(new BigInteger(address).compareTo(new BigInteger(CORTEX_HW_BKP_LIMIT, 16)) < 0) {
              return true;
            }
            else {
              return false;
            }
          }
        }
        catch (NumberFormatException nfe) {
          Reporter.log(nfe);
          return true;
        }
      }
      else {
        try {          
          // Only CoreException is caught below, so a failed cast or a session without a launch
          // adapter raises an exception to the caller instead of returning a value.
          ILaunch launch = (GdbLaunch) session.getModelAdapter(ILaunch.class);
          ILaunchConfiguration lc = launch.getLaunchConfiguration();
          ICProject cproject = CDebugUtils.getCProject(lc);
          // The program path and binary come from the launch configuration; a CoreException from
          // any of these steps makes the method return false.
          IPath p = LaunchUtils.verifyProgramPath(lc, cproject);
          IBinaryParser.IBinaryObject file = LaunchUtils.verifyBinary(lc, p);
          IBinaryParser.ISymbol[] symbols = file.getSymbols();
          // Linear scan over every symbol; the first function symbol with the exact name and a
          // non-null address decides the result.
          for(IBinaryParser.ISymbol item : symbols) {
            if(item.getType() == IBinaryParser.ISymbol.FUNCTION) {
              if(item.getName().equals(symbol)) { // function name found
                IAddress address = item.getAddress();
                // A matching function without an address does not decide anything, and the scan
                // moves on to later symbols.
                if(address != null) {
                  if(address.getValue().compareTo(new BigInteger(CORTEX_HW_BKP_LIMIT, 16)) < 0) {
                    return true;
                  }
                  else {
                    return false;
                  }
                }
              }
            }
          }

          // No matching function with an address was found, so the same default as for an
          // unparsable address applies.
          return true;
        } catch (CoreException e) {
          Reporter.log(e);
          return false;
        } 
      }
    }
    else {
      return true;
    }
    
  }
  
  /**
   * @return List of special register groups supported by core
   */
  public List<CoreRegistersGroupEntry> getSpecialRegistersGroups(boolean supportFPU_DP) {
    // The core group always comes first. FPU groups follow only when hasFPU is true, in the order
    // GROUP_FPU then GROUP_CORE_FPU_SP, then GROUP_CORE_FPU_DP when supportFPU_DP is also set.
    List<CoreRegistersGroupEntry> list = new ArrayList<CoreRegistersGroupEntry>();
    
    // The description is a localized prefix with the cortex name appended, e.g. the prefix
    // followed by "cortex-m4".
    list.add(new CoreRegistersGroupEntry(GROUP_XPSR, Messages.AbstractCortexCore_41, Messages.AbstractCortexCore_42 + name_proc_cortex));
    
    // hasFPU is supplied per core; for CortexM0 it is false, so that core gets only the xPSR
    // group.
    if(hasFPU()) {
      addFPUGroup(list);
      addFPUSPGroup(list);
      if(supportFPU_DP) { addFPUDPGroup(list); }
    }

    return list;
  }  
  
  protected void addDWTGroup(List<CoreRegistersGroupEntry> list) {
    list.add(new CoreRegistersGroupEntry(GROUP_DWT, Messages.AbstractCortexCore_43, Messages.AbstractCortexCore_44)); 
  }
  
  private void addFPUGroup(List<CoreRegistersGroupEntry> list) {
    list.add(new CoreRegistersGroupEntry(GROUP_FPU, Messages.AbstractCortexCore_45, Messages.AbstractCortexCore_46 + name_proc_cortex));   
  }
  
  private void addFPUSPGroup(List<CoreRegistersGroupEntry> list) {
    list.add(new CoreRegistersGroupEntry(GROUP_CORE_FPU_SP, Messages.AbstractCortexCore_47, Messages.AbstractCortexCore_48)); 
  }
  
  private void addFPUDPGroup(List<CoreRegistersGroupEntry> list) {
    list.add(new CoreRegistersGroupEntry(GROUP_CORE_FPU_DP, Messages.AbstractCortexCore_49, Messages.AbstractCortexCore_50)); 
  }
    
  /**
   * Addresses here are hex strings without a "0x" prefix. MMSR shares CFSR's address, and MMSR,
   * BFSR and UFSR take an extra numeric argument (1, 1, 2) at the consecutive addresses E000ED28,
   * E000ED29 and E000ED2A, which together span CFSR's four bytes. CortexM0 overrides this to
   * return an empty list.
   */
  public List<CoreRegisterEntry> getSystemControlRegisters() {
    List<CoreRegisterEntry> registers = new ArrayList<CoreRegisterEntry>();
    registers.add(new CoreRegisterEntry("CFSR", "E000ED28", Messages.AbstractCortexCore_51)); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
    registers.add(new CoreRegisterEntry("MMSR", "E000ED28", 1, Messages.AbstractCortexCore_52)); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
    registers.add(new CoreRegisterEntry("BFSR", "E000ED29", 1, Messages.AbstractCortexCore_53)); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
    registers.add(new CoreRegisterEntry("UFSR", "E000ED2A", 2, Messages.AbstractCortexCore_54)); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
    registers.add(new CoreRegisterEntry("HFSR", "E000ED2C", Messages.AbstractCortexCore_55)); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
    registers.add(new CoreRegisterEntry("DFSR", "E000ED30", Messages.AbstractCortexCore_56)); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
    registers.add(new CoreRegisterEntry("MMAR", "E000ED34", Messages.AbstractCortexCore_57)); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
    registers.add(new CoreRegisterEntry("BFAR", "E000ED38", Messages.AbstractCortexCore_58)); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$

    return registers;
  }
  
  /**
   * Unlike getSystemControlRegisters, these addresses carry a "0x" prefix; the list is built
   * without checking hasFPU.
   */
  public List<CoreRegisterEntry> getFPUMemRegisters() {
    List<CoreRegisterEntry> registers = new ArrayList<CoreRegisterEntry>();
    registers.add(new CoreRegisterEntry("fpccr", "0xe000ef34", Messages.AbstractCortexCore_59)); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
    registers.add(new CoreRegisterEntry("fpcar", "0xe000ef38", Messages.AbstractCortexCore_60)); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
    registers.add(new CoreRegisterEntry("fpdscr", "0xe000ef3c", Messages.AbstractCortexCore_61)); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
    registers.add(new CoreRegisterEntry("mvfr0", "0xe000ef40", Messages.AbstractCortexCore_62)); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
    registers.add(new CoreRegisterEntry("mvfr1", "0xe000ef44", Messages.AbstractCortexCore_63)); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
    return registers;
  }
  
  /**
   * A new entry is built on each call.
   */
  public CoreRegisterEntry getDWTCycleRegister() {
    return new CoreRegisterEntry("cycles", "0xe0001004", Messages.AbstractCortexCore_65); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
  }

  /**
   * Lowercases the argument once and compares it with all three names, so "CM4" matches a core
   * whose compiler-style name is "cm4"; a null processor is never supported.
   */
  @Override
  public boolean isSupported(String processor) {
    if(processor != null) {
      String proc = processor.toLowerCase();
      if(name_proc.equals(proc) || name_proc_c.equals(proc) || name_proc_cortex.equals(proc)) {
        return true;
      }
      else {
        return false;
      }
    }
    return false;
  }
  
  /**
   * PSR names are matched exactly and add up: "apsr" gives the four flags, "epsr" three fields,
   * "ipsr" one, and "xpsr" all eight. The remaining registers are matched by prefix in an else-if
   * chain, so "primask_s" and "primask_ns" share the layout of "primask" and at most one of these
   * branches applies. An unknown name gives an empty list, and a null name fails at the first
   * startsWith. Offsets count bits up from bit 0, and widths are in bits.
   */
  public List<SpecialRegisterField> getSpecialRegistersBitFields(String name) {
    List<SpecialRegisterField> fields = new ArrayList<SpecialRegisterField>();
    
    //xPSR - Program Status Register (PSR)
    
    if("xpsr".equals(name) || "apsr".equals(name)) { //$NON-NLS-1$ //$NON-NLS-2$
      fields.add(new SpecialRegisterField("N", Messages.AbstractCortexCore_66, 31, 1, true, STATE_ENUM)); //$NON-NLS-1$
      fields.add(new SpecialRegisterField("Z", Messages.AbstractCortexCore_67, 30, 1, true, STATE_ENUM)); //$NON-NLS-1$
      fields.add(new SpecialRegisterField("C", Messages.AbstractCortexCore_68, 29, 1, true, STATE_ENUM)); //$NON-NLS-1$
      fields.add(new SpecialRegisterField("V", Messages.AbstractCortexCore_69, 28, 1, true, STATE_ENUM)); //$NON-NLS-1$
    }
    
    if("xpsr".equals(name) || "epsr".equals(name)) { //$NON-NLS-1$ //$NON-NLS-2$
      fields.add(new SpecialRegisterField("T", Messages.AbstractCortexCore_70, 24, 1, false, STATE_ENUM)); //$NON-NLS-1$
      // Offset 25 with width 2 covers bits 25 and 26, and offset 10 with width 6 covers bits 10 to
      // 15; both are read-only and have no enum, so getEnums returns null for them.
      fields.add(new SpecialRegisterField("ICI/IT[25:26]", Messages.AbstractCortexCore_71, 25, 2, false, null)); //$NON-NLS-1$
      fields.add(new SpecialRegisterField("ICI/IT[15:10]", Messages.AbstractCortexCore_72, 10, 6, false, null)); //$NON-NLS-1$
    }
    
    if("xpsr".equals(name) || "ipsr".equals(name)) { //$NON-NLS-1$ //$NON-NLS-2$
      // Width 9 covers bits 0 to 8, so the exception number ranges from 0 to 511; CortexM0
      // replaces this field with a 6-bit one.
      fields.add(new SpecialRegisterField("Exception Number", Messages.AbstractCortexCore_73, 0, 9, false, null)); //$NON-NLS-1$
    }
      
    
    //PRIMASK - Priority Mask Register
    
    if(name.startsWith("primask")) { //$NON-NLS-1$
      // One bit at position 0, shown through DISABLE_ENUM as 0 for Disabled and 1 for Enabled;
      // FAULTMASK below uses the same layout with its own description.
      fields.add(new SpecialRegisterField("Mask Exceptions", Messages.AbstractCortexCore_74, 0, 1, true, DISABLE_ENUM)); //$NON-NLS-1$
    }
    
    //FAULTMASK - Fault Mask Registers
    
    else if(name.startsWith("faultmask")) { //$NON-NLS-1$
      fields.add(new SpecialRegisterField("Mask Exceptions", Messages.AbstractCortexCore_75, 0, 1, true, DISABLE_ENUM)); //$NON-NLS-1$
    }
    
    //BASEPRI - Base Priority Register
    
    else if(name.startsWith("basepri")) { //$NON-NLS-1$
      // An 8-bit field over bits 0 to 7 with no enum, so values 0 to 255 are entered directly.
      fields.add(new SpecialRegisterField("Priority", Messages.AbstractCortexCore_76, 0, 8, true, null)); //$NON-NLS-1$
    }
    
    //CONTROL - Control Register
    
    else if(name.startsWith("control")) { //$NON-NLS-1$
      // Bit 0 selects the privilege level and bit 1 selects the stack pointer, each with its own
      // two-value enum.
      fields.add(new SpecialRegisterField("nPriv", Messages.AbstractCortexCore_77, 0, 1, true, PRIVILEDGED_LEVEL_ENUM)); //$NON-NLS-1$
      fields.add(new SpecialRegisterField("SPSEL", Messages.AbstractCortexCore_78, 1, 1, true, STACK_POINTER_SELECTION_ENUM)); //$NON-NLS-1$
    }
    
    //FPSCR
    
    else if(name.startsWith("fpscr")) { //$NON-NLS-1$
      // The N, Z, C and V flags sit at the same bits as in the APSR but take their own
      // descriptions. RMode spans bits 22 and 23 and is shown through RMODE_ENUM; the exception
      // flags sit at bits 0 to 4 and 7.
      fields.add(new SpecialRegisterField("N", Messages.AbstractCortexCore_79, 31, 1, true, STATE_ENUM)); //$NON-NLS-1$
      fields.add(new SpecialRegisterField("Z", Messages.AbstractCortexCore_80, 30, 1, true, STATE_ENUM)); //$NON-NLS-1$
      fields.add(new SpecialRegisterField("C", Messages.AbstractCortexCore_81, 29, 1, true, STATE_ENUM)); //$NON-NLS-1$
      fields.add(new SpecialRegisterField("V", Messages.AbstractCortexCore_82, 28, 1, true, STATE_ENUM)); //$NON-NLS-1$
      fields.add(new SpecialRegisterField("AHP", Messages.AbstractCortexCore_83, 26, 1, true, STATE_ENUM)); //$NON-NLS-1$
      fields.add(new SpecialRegisterField("DN", Messages.AbstractCortexCore_84, 25, 1, true, STATE_ENUM)); //$NON-NLS-1$
      fields.add(new SpecialRegisterField("FZ", Messages.AbstractCortexCore_85, 24, 1, true, STATE_ENUM)); //$NON-NLS-1$
      fields.add(new SpecialRegisterField("RMode", Messages.AbstractCortexCore_86, 22, 2, true, RMODE_ENUM)); //$NON-NLS-1$
      fields.add(new SpecialRegisterField("IDC", Messages.AbstractCortexCore_87, 7, 1, true, STATE_ENUM)); //$NON-NLS-1$
      fields.add(new SpecialRegisterField("IXC", Messages.AbstractCortexCore_88, 4, 1, true, STATE_ENUM)); //$NON-NLS-1$
      fields.add(new SpecialRegisterField("UFC", Messages.AbstractCortexCore_89, 3, 1, true, STATE_ENUM)); //$NON-NLS-1$
      fields.add(new SpecialRegisterField("OFC", Messages.AbstractCortexCore_90, 2, 1, true, STATE_ENUM)); //$NON-NLS-1$
      fields.add(new SpecialRegisterField("DZC", Messages.AbstractCortexCore_91, 1, 1, true, STATE_ENUM)); //$NON-NLS-1$
      fields.add(new SpecialRegisterField("IOC", Messages.AbstractCortexCore_92, 0, 1, true, STATE_ENUM)); //$NON-NLS-1$
    }
    
    else if(name.startsWith("fpccr")) { //$NON-NLS-1$
      // Matches the "fpccr" name listed by getFPUMemRegisters; every field here is a single
      // writable bit with STATE_ENUM.
      fields.add(new SpecialRegisterField("ASPEN", Messages.AbstractCortexCore_93, 31, 1, true, STATE_ENUM)); //$NON-NLS-1$
      fields.add(new SpecialRegisterField("LSPEN", Messages.AbstractCortexCore_94, 30, 1, true, STATE_ENUM)); //$NON-NLS-1$
      fields.add(new SpecialRegisterField("MONRDY", Messages.AbstractCortexCore_95, 8, 1, true, STATE_ENUM)); //$NON-NLS-1$
      fields.add(new SpecialRegisterField("BFRDY", Messages.AbstractCortexCore_96, 6, 1, true, STATE_ENUM)); //$NON-NLS-1$
      fields.add(new SpecialRegisterField("MMRDY", Messages.AbstractCortexCore_97, 5, 1, true, STATE_ENUM)); //$NON-NLS-1$
      fields.add(new SpecialRegisterField("HFRDY", Messages.AbstractCortexCore_98, 4, 1, true, STATE_ENUM)); //$NON-NLS-1$
      fields.add(new SpecialRegisterField("THREAD", Messages.AbstractCortexCore_99, 3, 1, true, STATE_ENUM)); //$NON-NLS-1$
      fields.add(new SpecialRegisterField("USER", Messages.AbstractCortexCore_100, 1, 1, true, STATE_ENUM)); //$NON-NLS-1$
      fields.add(new SpecialRegisterField("LSPACT", Messages.AbstractCortexCore_101, 0, 1, true, STATE_ENUM)); //$NON-NLS-1$
    }
    
    else if(name.startsWith("fpdscr")) { //$NON-NLS-1$
      // The default FPSCR settings, kept at the same bit positions as the matching FPSCR fields:
      // AHP 26, DN 25, FZ 24 and RMode 22 to 23.
      fields.add(new SpecialRegisterField("AHP", Messages.AbstractCortexCore_102, 26, 1, true, STATE_ENUM)); //$NON-NLS-1$
      fields.add(new SpecialRegisterField("DN", Messages.AbstractCortexCore_103, 25, 1, true, STATE_ENUM)); //$NON-NLS-1$
      fields.add(new SpecialRegisterField("FZ", Messages.AbstractCortexCore_104, 24, 1, true, STATE_ENUM)); //$NON-NLS-1$
      fields.add(new SpecialRegisterField("RMode", Messages.AbstractCortexCore_105, 22, 2, true, RMODE_ENUM)); //$NON-NLS-1$
    }
      
    // Callers receive a new list that they may change without affecting later calls.
    return fields;
  }
    
  /**
   * This base class supplies no debug step sequence and returns null; a subclass overrides this to
   * provide one.
   */
  public ReflectionSequence getDebugSteps(IProject project, Map<String, Object> attributes, DsfExecutor executor, RequestMonitor rm, Map<String, Object> params) {
    return null;
  }
}
