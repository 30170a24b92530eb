/*
 * Variant of the Cortex-M33 model that also matches one extra alias name and reports a
 * "_cm33+nodsp" stub mapping.
 */
package com.ralvelor.mcuxpresso.core.models.cortex;

public class CortexM33NoDSP extends CortexM33 {

    
    private String alias = null;
    
    public CortexM33NoDSP(String name_proc, String name_proc_c, String name_proc_cortex, String alias) {
        super(name_proc, name_proc_c, name_proc_cortex);
        this.alias = alias;
    }
    
    @Override
    public boolean isSupported(String processor) {
        if (processor != null) {
            String proc = processor.toLowerCase();
            // The alias comparison ignores case on both sides, while the inherited check receives
            // the original, un-lowercased name. alias must be non-null.
            if (super.isSupported(processor) ||  alias.toLowerCase().equals(proc)) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public String getStubProcMapping() {
        return this.name_proc_cortex + ",_cm33+nodsp;"; //$NON-NLS-1$
    }
}
