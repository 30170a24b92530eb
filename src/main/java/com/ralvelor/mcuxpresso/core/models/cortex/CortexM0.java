package com.ralvelor.mcuxpresso.core.models.cortex;

import com.ralvelor.mcuxpresso.core.models.CoreRegisterEntry;
import com.ralvelor.mcuxpresso.core.models.SpecialRegisterField;

import java.util.ArrayList;
import java.util.List;

public class CortexM0 extends AbstractCortexCore {
  
  public CortexM0(String name_proc, String name_proc_c, String name_proc_cortex) {
    super(name_proc, name_proc_c, name_proc_cortex);
  }

  public int getNumberHardwareBreakpoints() {
    return 4;
  }

  public boolean isFPUEnabled(String fpName) {
    return false;
  }

  /**
   * For the core registered as "cortex-m0" this gives "cortex-m0,_gen;".
   */
  public String getStubProcMapping() {
    return name_proc_cortex + ",_gen;"; //$NON-NLS-1$
  }
  
  public boolean hasFPU() {
    return false;
  }
    
  /**
   * This core lists no system control registers, in place of the inherited fault and address
   * registers.
   */
  public List<CoreRegisterEntry> getSystemControlRegisters() {
    return new ArrayList<CoreRegisterEntry>();
  }
  
  public List<SpecialRegisterField> getSpecialRegistersBitFields(String name) {
    List<SpecialRegisterField> fields = super.getSpecialRegistersBitFields(name);
    
    // replace the inherited PSR fields with the ones of this core
    if("xpsr".equals(name) || "epsr".equals(name) || "ipsr".equals(name)) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      fields.clear();
    }
    
    // Unlike the inherited fields, T is writable here. The exception number below covers bits 0 to 5,
    // the six bits of its IPSR, instead of 0 to 8.
    if("xpsr".equals(name)) { //$NON-NLS-1$
      fields.add(new SpecialRegisterField("N", Messages.AbstractCortexCore_66, 31, 1, true, STATE_ENUM)); //$NON-NLS-1$ 
      fields.add(new SpecialRegisterField("Z", Messages.AbstractCortexCore_67, 30, 1, true, STATE_ENUM)); //$NON-NLS-1$ 
      fields.add(new SpecialRegisterField("C", Messages.AbstractCortexCore_68, 29, 1, true, STATE_ENUM)); //$NON-NLS-1$ 
      fields.add(new SpecialRegisterField("V", Messages.AbstractCortexCore_69, 28, 1, true, STATE_ENUM)); //$NON-NLS-1$ 
    }
    
    if("xpsr".equals(name) || "epsr".equals(name)) { //$NON-NLS-1$ //$NON-NLS-2$
      fields.add(new SpecialRegisterField("T", Messages.CortexM0_1, 24, 1, true, STATE_ENUM)); //$NON-NLS-1$ 
    }
    
    if("xpsr".equals(name) || "ipsr".equals(name)) { //$NON-NLS-1$ //$NON-NLS-2$
      fields.add(new SpecialRegisterField("Exception Number", Messages.CortexM0_2, 0, 6, false, null)); //$NON-NLS-1$ 
    }
    
    // This core has no FAULTMASK or BASEPRI fields, so any inherited ones are dropped and the list
    // comes back empty.
    if(name.startsWith("faultmask")) { //$NON-NLS-1$
      fields.clear();
    }
    else if(name.startsWith("basepri")) { //$NON-NLS-1$
      fields.clear();
    }
      
    return fields;
  }
  
  
}
