/*
 * Describes a Cortex-M23 core with four hardware breakpoints and no FPU. Its register queries log
 * an error through Reporter and return new empty lists, so register views get nothing for this
 * core rather than an exception.
 */
package com.ralvelor.mcuxpresso.core.models.cortex;

import com.crt.utils.general.Reporter;
import com.ralvelor.mcuxpresso.core.models.CoreRegisterEntry;
import com.ralvelor.mcuxpresso.core.models.CoreRegistersGroupEntry;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class CortexM23 extends AbstractCortexCore {

    public CortexM23(String name_proc, String name_proc_c, String name_proc_cortex) {
        super(name_proc, name_proc_c, name_proc_cortex);
    }

    @Override
    public int getNumberHardwareBreakpoints() {
        return 4;
    }

    @Override
    public boolean isFPUEnabled(String fpName) {
        return false;
    }

    @Override
    public String getStubProcMapping() {
        // Joins the Cortex name with the stub suffix, e.g. "cortex-m23" becomes
        // "cortex-m23,_cm23;".
        return this.name_proc_cortex + ",_cm23;";
    }

    @Override
    public boolean hasFPU() {
        return false;
    }

    @Override
    public List<CoreRegisterEntry> getSystemControlRegisters() {
        Reporter.log(new Status(IStatus.ERROR, "com.ralvelor.mcuxpresso.core.common", "Exception Service Control Registers not implemented yet for Cortex-M23")); //$NON-NLS-1$ //$NON-NLS-2$
        // Each call logs again, so repeated refreshes repeat the error; the empty list lets
        // callers iterate without a null check.
        return new ArrayList<CoreRegisterEntry>();
    }

    @Override
    public List<CoreRegistersGroupEntry> getSpecialRegistersGroups(boolean supportFPU_DP) {
        Reporter.log(new Status(IStatus.ERROR, "com.ralvelor.mcuxpresso.core.common", Messages.CortexM23_1)); //$NON-NLS-1$
        return new ArrayList<CoreRegistersGroupEntry>();
    }

}
