/*
 * Describes a Cortex-M33 core with TrustZone, an FPU, eight hardware breakpoints and its own debug
 * launch sequence. Register queries take the superclass lists and append the M33 additions: the
 * AFSR, SFSR and SFAR control registers, the secure and non-secure core groups followed by the DWT
 * group, and the Q, GE and FPCA bit fields. getDebugSteps hands the launch inputs to a new
 * CM33DebugExtendedSequence, so each call builds a fresh sequence.
 */
package com.ralvelor.mcuxpresso.core.models.cortex;

import com.ralvelor.mcuxpresso.core.models.CoreRegisterEntry;
import com.ralvelor.mcuxpresso.core.models.CoreRegistersGroupEntry;
import com.ralvelor.mcuxpresso.core.models.SpecialRegisterField;
import com.ralvelor.mcuxpresso.core.models.cortex.debug.CM33DebugExtendedSequence;

import java.util.List;
import java.util.Map;

import org.eclipse.cdt.dsf.concurrent.DsfExecutor;
import org.eclipse.cdt.dsf.concurrent.ReflectionSequence;
import org.eclipse.cdt.dsf.concurrent.RequestMonitor;
import org.eclipse.core.resources.IProject;

public class CortexM33 extends AbstractCortexCore {

    private static final String REG_CORE_FIELD_Q = "Q"; //$NON-NLS-1$
    private static final String REG_CORE_FIELD_GE = "GE"; //$NON-NLS-1$
    private static final String REG_CORE_FIELD_FPCA = "FPCA"; //$NON-NLS-1$

    public CortexM33(String name_proc, String name_proc_c, String name_proc_cortex) {
        super(name_proc, name_proc_c, name_proc_cortex);
    }

    @Override
    public boolean hasTrustZone() {
        return true;
    }

    @Override
    public int getNumberHardwareBreakpoints() {
        return 8;
    }

    @Override
    public boolean isFPUEnabled(String fpName) {
        // Substring test on the FP name: any name containing "FPv5-D" or "FPv5-SP", such as
        // "FPv5-SP-D16", counts as enabled, while "FPv4-SP" does not. fpName must be non-null.
        if (fpName.contains("FPv5-D") || fpName.contains("FPv5-SP")) { //$NON-NLS-1$ //$NON-NLS-2$
            return true;
        }
        return false;
    }

    @Override
    public String getStubProcMapping() {
        return this.name_proc_cortex + ",_cm33;"; //$NON-NLS-1$
    }

    @Override
    public boolean hasFPU() {
        return true;
    }

    private void addSecureGroups(List<CoreRegistersGroupEntry> list) {
        // Adds the secure group, then the non-secure one, under ids GROUP_CORE_SECURE (3) and
        // GROUP_CORE_NONSECURE (4).
        list.add(new CoreRegistersGroupEntry(ICortexModel.GROUP_CORE_SECURE, Messages.CortexM33_5, Messages.CortexM33_6));
        list.add(new CoreRegistersGroupEntry(ICortexModel.GROUP_CORE_NONSECURE, Messages.CortexM33_7, Messages.CortexM33_8));
    }
    
    @Override
    public List<CoreRegisterEntry> getSystemControlRegisters() {
        List<CoreRegisterEntry> registers = super.getSystemControlRegisters();
        // Three entries follow the inherited ones in this order: AFSR, then the security fault
        // status and address registers SFSR and SFAR.
        registers.add(new CoreRegisterEntry(ICortexModel.REG_SC_AFSR, "E000ED3C", Messages.CortexM33_9)); //$NON-NLS-1$
        registers.add(new CoreRegisterEntry(ICortexModel.REG_SC_SFSR, "E000EDE4", Messages.CortexM33_10)); //$NON-NLS-1$
        registers.add(new CoreRegisterEntry(ICortexModel.REG_SC_SFAR, "E000EDE8", Messages.CortexM33_11)); //$NON-NLS-1$
        return registers;
    }

    @Override
    public List<CoreRegistersGroupEntry> getSpecialRegistersGroups(boolean supportFPU_DP) {
        List<CoreRegistersGroupEntry> list = super.getSpecialRegistersGroups(supportFPU_DP);
        // Security
        addSecureGroups(list);
         // DWT
        addDWTGroup(list);
        return list;
    }

    @Override
    public List<SpecialRegisterField> getSpecialRegistersBitFields(String name) {
        List<SpecialRegisterField> fields = super.getSpecialRegistersBitFields(name);
        
        if (CortexM33.REG_CORE_XPSR.equals(name) || CortexM33.REG_CORE_APSR.equals(name)) {
            fields.add(new SpecialRegisterField(CortexM33.REG_CORE_FIELD_Q, Messages.CortexM33_12, 27, 1, true, STATE_ENUM));
            // GE is passed as four bits starting at bit 16. Q is one bit at 27.
            fields.add(new SpecialRegisterField(CortexM33.REG_CORE_FIELD_GE, Messages.CortexM33_13, 16, 4, true, STATE_ENUM));
        } else if (name.startsWith(CortexM33.REG_CORE_CONTROL)) {
            // Reached when the name starts with "control", so "control", "control_ns" and
            // "control_s" all gain FPCA at bit 2; a null name gets past the equals checks and
            // throws at startsWith.
            fields.add(new SpecialRegisterField(CortexM33.REG_CORE_FIELD_FPCA, Messages.CortexM33_14, 2, 1, true, STATE_ENUM));
        }

        return fields;
    }
    
    @Override
    public ReflectionSequence getDebugSteps(IProject project, Map<String, Object> attributes, DsfExecutor executor, RequestMonitor rm, Map<String, Object> params) {
        // Returns a new sequence per call, passing project, attributes, executor, request monitor
        // and params through in the same order.
        return new CM33DebugExtendedSequence(project, attributes, executor, rm, params);
    }
}
