/*
 * Describes a Cortex-M4 core with an FPU and six hardware breakpoints. Register queries extend the
 * superclass lists with AFSR, the DWT group, and the Q, GE and FPCA bit fields, and the stub
 * mapping uses the generic "_gen" suffix.
 */
package com.ralvelor.mcuxpresso.core.models.cortex;

import com.ralvelor.mcuxpresso.core.models.CoreRegisterEntry;
import com.ralvelor.mcuxpresso.core.models.CoreRegistersGroupEntry;
import com.ralvelor.mcuxpresso.core.models.SpecialRegisterField;

import java.util.List;

public class CortexM4 extends AbstractCortexCore {

    private static final String REG_CORE_FIELD_Q = "Q"; //$NON-NLS-1$
    private static final String REG_CORE_FIELD_GE = "GE"; //$NON-NLS-1$
    private static final String REG_CORE_FIELD_FPCA = "FPCA"; //$NON-NLS-1$

    public CortexM4(String name_proc, String name_proc_c, String name_proc_cortex) {
        super(name_proc, name_proc_c, name_proc_cortex);
    }

    @Override
    public int getNumberHardwareBreakpoints() {
        return 6;
    }

    @Override
    public boolean isFPUEnabled(String fpName) {
        // Any name containing "FPv4", e.g. "FPv4-SP-D16", is enabled, while FPv5 names are not. A
        // null fpName throws.
        return fpName.contains("FPv4"); //$NON-NLS-1$
    }

    @Override
    public String getStubProcMapping() {
        // E.g. a Cortex name of "cortex-m4" yields "cortex-m4,_gen;", the same suffix the M7 model
        // uses.
        return this.name_proc_cortex + ",_gen;"; //$NON-NLS-1$
    }

    @Override
    public List<CoreRegisterEntry> getSystemControlRegisters() {
        List<CoreRegisterEntry> registers = super.getSystemControlRegisters();
        registers.add(new CoreRegisterEntry(ICortexModel.REG_SC_AFSR, "E000ED3C", Messages.CortexM4_5)); //$NON-NLS-1$
        return registers;
    }

    @Override
    public boolean hasFPU() {
        return true;
    }

    @Override
    public List<CoreRegistersGroupEntry> getSpecialRegistersGroups(boolean supportFPU_DP) {
        List<CoreRegistersGroupEntry> list = super.getSpecialRegistersGroups(supportFPU_DP);
        // DWT
        addDWTGroup(list);
        return list;
    }

    @Override
    public List<SpecialRegisterField> getSpecialRegistersBitFields(String name) {
        List<SpecialRegisterField> fields = super.getSpecialRegistersBitFields(name);
        
        // xPSR and APSR gain Q (bit 27) and GE (bits 16 to 19, four bits); any name beginning with
        // "control", including "control_ns", gains FPCA at bit 2. Other names keep only the
        // inherited fields.
        if (CortexM4.REG_CORE_XPSR.equals(name) || CortexM4.REG_CORE_APSR.equals(name)) {
            fields.add(new SpecialRegisterField(CortexM4.REG_CORE_FIELD_Q, Messages.CortexM4_6, 27, 1, true, STATE_ENUM)); 
            fields.add(new SpecialRegisterField(CortexM4.REG_CORE_FIELD_GE, Messages.CortexM4_7, 16, 4, true, STATE_ENUM));
        } else if (name.startsWith(CortexM4.REG_CORE_CONTROL)) {
            fields.add(new SpecialRegisterField(CortexM4.REG_CORE_FIELD_FPCA, Messages.CortexM4_8, 2, 1, true, STATE_ENUM));
        }
        
        return fields;
    }
}
