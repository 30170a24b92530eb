package com.ralvelor.mcuxpresso.core.models.cortex;

import com.ralvelor.mcuxpresso.core.models.CoreRegisterEntry;
import com.ralvelor.mcuxpresso.core.models.CoreRegistersGroupEntry;
import com.ralvelor.mcuxpresso.core.models.SpecialRegisterField;

import java.util.List;
import java.util.Map;

import org.eclipse.cdt.dsf.concurrent.DsfExecutor;
import org.eclipse.cdt.dsf.concurrent.ReflectionSequence;
import org.eclipse.cdt.dsf.concurrent.RequestMonitor;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.core.resources.IProject;

/**
 * Adds per-core behaviour to the shared names in ICortexModel. In the cores of this package, list
 * getters take the parent's list and append to it. hasFPU is a fixed answer, while isFPUEnabled
 * depends on the FP name passed in.
 */
public interface ICortex extends ICortexModel {

    /**
     * This is a parameter key. The next two constants are internal variable names.
     */
    public static final String PARAM_DEBUG_SHORTCUT = "debug.shortcut.tool"; //$NON-NLS-1$
    public static final String INTERNAL_VAR_MONITOR = "monitor"; //$NON-NLS-1$
    public static final String INTERNAL_VAR_OVERRIDE = "override"; //$NON-NLS-1$
    
    public boolean isFPUEnumValueAppropriate(String fpu);

    public String getGCCName(String gdb_name);

    public String getShortName();
    
    /**
     * Has trust zone
     */
    public boolean hasTrustZone();

    /**
     * If the address is HW Breakpoints area.
     */
    public boolean isHWBreakPointArea(String address, DsfSession session);
    
    /**
     * In some cases FPU may be disabled
     */
    public boolean isFPUEnabled(String fpName);
    
    /**
     * Total number of hardware breakpoints
     */
    public int getNumberHardwareBreakpoints();

    /**
     * Check if processor name is supported
     */
    public boolean isSupported(String processor);

    /**
     * @return true if has FPU
     */
    public boolean hasFPU();
    
    /**
     * Maps the processor type to a stub core name, in format
     *  "processorName,_gen;" or "processorName,_cm33;" etc.
     */
    public String getStubProcMapping();
  
    /**
     * @return Core Name 
     */
    public String getName();
    
    
    /** 
     * System Control Registers 
     */
    public List<CoreRegisterEntry> getSystemControlRegisters();
    
    /** 
     * Core registers grouping for Special Register Grid
     */
    public List<CoreRegistersGroupEntry> getSpecialRegistersGroups(boolean supportFPU_DP);



    /**
     * DWT Cycle Counter register
     */
    public CoreRegisterEntry getDWTCycleRegister();
    
    /**
     * FPU memory mapped registers
     */
    public List<CoreRegisterEntry> getFPUMemRegisters();
    
    /**
     * Bit fields for special registers
     */
    public List<SpecialRegisterField> getSpecialRegistersBitFields(String name);
    
    /**
     * Supports Thumb?
     */
    public boolean hasThumb();
    
    
    /**
     * Optional: the core can create a sequence of debugging steps (in order),
     *  e.g. the M33 core provides its own extended sequence.
     */
    public ReflectionSequence getDebugSteps(IProject app, Map<String, Object> attributes, DsfExecutor executor, RequestMonitor rm,
            Map<String, Object> shortcutParams);

}
