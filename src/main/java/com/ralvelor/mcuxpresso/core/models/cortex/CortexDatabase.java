/*
 * Holds the single registry of the supported cores, built once in a fixed order, and resolves a
 * processor name to its core description. getCortex asks each core's isSupported in list order and
 * returns the first that accepts the name, so the order of the adds decides which core wins if two
 * accept the same name.
 */
package com.ralvelor.mcuxpresso.core.models.cortex;

import java.util.ArrayList;
import java.util.List;

public class CortexDatabase {
  
  /**
   * Created by the first call to getInstance and reused afterwards.
   */
  private static CortexDatabase instance;
  
  private List<ICortex> supportedCores = new ArrayList<ICortex>();
  
  /**
   * Each core gets a short name, a compiler-style name and a cortex name; with
   * AbstractCortexCore.isSupported, any of the three given in lower case selects it.
   */
  private CortexDatabase() {
    supportedCores.add(new CortexM0("M0", "cm0", "cortex-m0")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    supportedCores.add(new CortexM0Plus("M0plus", "cm0plus", "cortex-m0plus")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    supportedCores.add(new CortexM23("M23", "cm23", "cortex-m23")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    supportedCores.add(new CortexM33("M33", "cm33", "cortex-m33")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    supportedCores.add(new CortexM33NoDSP("M33 (No DSP)", "cm33_nodsp", "cortex-m33-nodsp", "Cortex-M33 (No DSP)")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    supportedCores.add(new CortexM3("M3", "cm3", "cortex-m3")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    supportedCores.add(new CortexM4("M4", "cm4", "cortex-m4")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    supportedCores.add(new CortexM7("M7", "cm7", "cortex-m7")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  }
  
  public static CortexDatabase getInstance() {
    if(instance == null) {
      instance = new CortexDatabase();
    }
    
    return instance;
  }
  
  /**
   * For example, "CM33" is lowercased by isSupported and matches "cm33". If no core accepts the
   * name, an Exception is thrown whose message ends with that name.
   */
  public ICortex getCortex(String processor) throws Exception {
    for(ICortex cortex : supportedCores) {
      if(cortex.isSupported(processor)) {
        return cortex;
      }
    }
    
    throw new Exception(Messages.CortexDatabase_24 + processor);
  }
}
