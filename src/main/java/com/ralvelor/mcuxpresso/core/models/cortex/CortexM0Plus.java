/*
 * Extends the Cortex-M0 model so its processor-name check also accepts the M0+ spellings;
 * everything else is inherited.
 */
package com.ralvelor.mcuxpresso.core.models.cortex;

public class CortexM0Plus extends CortexM0 {

    public CortexM0Plus(String name_proc, String name_proc_c, String name_proc_cortex) {
        super(name_proc, name_proc_c, name_proc_cortex);
    }

    @Override
    public boolean isSupported(String processor) {
        // A null name returns false; lowercasing first lets "Cortex-M0+" match.
        if (processor != null) {
            processor = processor.toLowerCase();

            if (super.isSupported(processor) ||
                    "cortex-m0+".equals(processor) ||
                    "cm0+".equals(processor)) {
                return true;
            }
        }
        return false;
    }

}
