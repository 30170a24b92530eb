/*
 * Holds the shared constants for the Cortex core models: register names as strings, bit-field
 * labels, system control register names, the stacked-register order, register group ids and bit
 * masks. The core classes above read them through inherited names such as CortexM4.REG_CORE_XPSR
 * and ICortexModel.REG_SC_AFSR, and pass the group ids to CoreRegistersGroupEntry. Holds no
 * methods or state.
 */
package com.ralvelor.mcuxpresso.core.models.cortex;

public interface ICortexModel {
    /**
     * Core register names are lowercase, and the lookups above compare them with case-sensitive
     * equals or startsWith, so "XPSR" does not match REG_CORE_XPSR.
     */
    public static final String REG_CORE_PC = "pc"; //$NON-NLS-1$
    public static final String REG_CORE_R0 = "r0"; //$NON-NLS-1$
    public static final String REG_CORE_R1 = "r1"; //$NON-NLS-1$    
    public static final String REG_CORE_R2 = "r2"; //$NON-NLS-1$
    public static final String REG_CORE_R3 = "r3"; //$NON-NLS-1$    
    public static final String REG_CORE_R4 = "r4"; //$NON-NLS-1$
    public static final String REG_CORE_R5 = "r5"; //$NON-NLS-1$
    public static final String REG_CORE_R6 = "r6"; //$NON-NLS-1$
    public static final String REG_CORE_R7 = "r7"; //$NON-NLS-1$
    public static final String REG_CORE_R8 = "r8"; //$NON-NLS-1$
    public static final String REG_CORE_R9 = "r9"; //$NON-NLS-1$
    public static final String REG_CORE_R10 = "r10"; //$NON-NLS-1$
    public static final String REG_CORE_R11 = "r11"; //$NON-NLS-1$
    public static final String REG_CORE_R12 = "r12"; //$NON-NLS-1$

    public static final String REG_CORE_LR = "lr"; //$NON-NLS-1$
    public static final String REG_CORE_SP = "sp"; //$NON-NLS-1$
    public static final String REG_CORE_CONTROL = "control"; //$NON-NLS-1$
    /**
     * The _ns and _s names are the non-secure and secure copies on TrustZone cores. Each starts
     * with its base name, so a startsWith("control") test, as in the M33 model, also matches
     * control_ns and control_s.
     */
    public static final String REG_CORE_CONTROL_NS = "control_ns"; //$NON-NLS-1$
    public static final String REG_CORE_CONTROL_S = "control_s"; //$NON-NLS-1$
    public static final String REG_CORE_BASEPRI_NS = "basepri_ns"; //$NON-NLS-1$
    public static final String REG_CORE_BASEPRI_S = "basepri_s"; //$NON-NLS-1$
    public static final String REG_CORE_BASEPRI = "basepri"; //$NON-NLS-1$
    public static final String REG_CORE_FAULTMASK_NS = "faultmask_ns"; //$NON-NLS-1$
    public static final String REG_CORE_FAULTMASK_S = "faultmask_s"; //$NON-NLS-1$
    public static final String REG_CORE_FAULTMASK = "faultmask"; //$NON-NLS-1$
    public static final String REG_CORE_PRIMASK_NS = "primask_ns"; //$NON-NLS-1$
    public static final String REG_CORE_PRIMASK_S = "primask_s"; //$NON-NLS-1$
    public static final String REG_CORE_PRIMASK = "primask"; //$NON-NLS-1$
    public static final String REG_CORE_FPSCR = "fpscr"; //$NON-NLS-1$
    /**
     * REG_CORE_XPSR and REG_CORE_APSR are the two names that receive the Q bit field in the M3,
     * M4, M7 and M33 models, which check them with equals.
     */
    public static final String REG_CORE_XPSR = "xpsr"; //$NON-NLS-1$
    public static final String REG_CORE_IPSR = "ipsr"; //$NON-NLS-1$
    public static final String REG_CORE_APSR = "apsr"; //$NON-NLS-1$
    public static final String REG_CORE_EPSR = "epsr"; //$NON-NLS-1$
    public static final String REG_CORE_PSR = "psr"; //$NON-NLS-1$
    public static final String REG_CORE_PSPLIM_NS = "psplim_ns"; //$NON-NLS-1$
    public static final String REG_CORE_PSPLIM_S = "psplim_s"; //$NON-NLS-1$
    public static final String REG_CORE_PSP_NS = "psp_ns"; //$NON-NLS-1$
    public static final String REG_CORE_PSP_S = "psp_s"; //$NON-NLS-1$
    public static final String REG_CORE_PSP = "psp"; //$NON-NLS-1$
    public static final String REG_CORE_MSPLIM_NS = "msplim_ns"; //$NON-NLS-1$
    public static final String REG_CORE_MSPLIM_S = "msplim_s"; //$NON-NLS-1$
    public static final String REG_CORE_MSP_NS = "msp_ns"; //$NON-NLS-1$
    public static final String REG_CORE_MSP_S = "msp_s"; //$NON-NLS-1$
    public static final String REG_CORE_MSP = "msp"; //$NON-NLS-1$

    /**
     * Field labels are shown names, not register names; they keep mixed case and spaces, e.g.
     * "RMode", "nPriv", "Mask Exceptions". SpecialRegisterField takes such labels as its first
     * argument, as the Q, GE and FPCA fields in the core classes show.
     */
    public static final String REG_CORE_FIELD_LSPACT = "LSPACT"; //$NON-NLS-1$
    public static final String REG_CORE_FIELD_USER = "USER"; //$NON-NLS-1$
    public static final String REG_CORE_FIELD_THREAD = "THREAD"; //$NON-NLS-1$
    public static final String REG_CORE_FIELD_HFRDY = "HFRDY"; //$NON-NLS-1$
    public static final String REG_CORE_FIELD_MMRDY = "MMRDY"; //$NON-NLS-1$
    public static final String REG_CORE_FIELD_BFRDY = "BFRDY"; //$NON-NLS-1$
    public static final String REG_CORE_FIELD_MONRDY = "MONRDY"; //$NON-NLS-1$
    public static final String REG_CORE_FIELD_LSPEN = "LSPEN"; //$NON-NLS-1$
    public static final String REG_CORE_FIELD_ASPEN = "ASPEN"; //$NON-NLS-1$
    public static final String REG_CORE_FIELD_IOC = "IOC"; //$NON-NLS-1$
    public static final String REG_CORE_FIELD_DZC = "DZC"; //$NON-NLS-1$
    public static final String REG_CORE_FIELD_OFC = "OFC"; //$NON-NLS-1$
    public static final String REG_CORE_FIELD_UFC = "UFC"; //$NON-NLS-1$
    public static final String REG_CORE_FIELD_IXC = "IXC"; //$NON-NLS-1$
    public static final String REG_CORE_FIELD_IDC = "IDC"; //$NON-NLS-1$
    public static final String REG_CORE_FIELD_R_MODE = "RMode"; //$NON-NLS-1$
    public static final String REG_CORE_FIELD_FZ = "FZ"; //$NON-NLS-1$
    public static final String REG_CORE_FIELD_DN = "DN"; //$NON-NLS-1$
    public static final String REG_CORE_FIELD_AHP = "AHP"; //$NON-NLS-1$
    public static final String REG_CORE_FIELD_SPSEL = "SPSEL"; //$NON-NLS-1$
    public static final String REG_CORE_FIELD_N_PRIV = "nPriv"; //$NON-NLS-1$
    public static final String REG_CORE_FIELD_PRIORITY = "Priority"; //$NON-NLS-1$
    public static final String REG_CORE_FIELD_MASK_EXCEPTIONS = "Mask Exceptions"; //$NON-NLS-1$  
    public static final String REG_CORE_FIELD_EXCEPTION_NUMBER = "Exception Number"; //$NON-NLS-1$  
    public static final String REG_CORE_FIELD_ICI_IT_15_10 = "ICI/IT[15:10]"; //$NON-NLS-1$  
    public static final String REG_CORE_FIELD_ICI_IT_25_26 = "ICI/IT[25:26]"; //$NON-NLS-1$  
    public static final String REG_CORE_FIELD_T = "T"; //$NON-NLS-1$
    public static final String REG_CORE_FIELD_V = "V"; //$NON-NLS-1$
    public static final String REG_CORE_FIELD_C = "C"; //$NON-NLS-1$
    public static final String REG_CORE_FIELD_Z = "Z"; //$NON-NLS-1$
    public static final String REG_CORE_FIELD_N = "N"; //$NON-NLS-1$

    /**
     * FPU register names; the M7 model names its extra mvfr2 register with a literal, not with a
     * constant here.
     */
    public static final String REG_FPU_CYCLES = "cycles";
    public static final String REG_FPU_MVFR1 = "mvfr1";
    public static final String REG_FPU_MVFR0 = "mvfr0";
    public static final String REG_FPU_FPDSCR = "fpdscr"; //$NON-NLS-1$
    public static final String REG_FPU_FPCAR = "fpcar"; //$NON-NLS-1$
    public static final String REG_FPU_FPCCR = "fpccr"; //$NON-NLS-1$

    /**
     * System control register names are uppercase, unlike the core names. REG_SC_MFSR and
     * REG_SC_MFAR hold "MMSR" and "MMAR", so match them by the constant, not by the constant's
     * name.
     */
    public static final String REG_SC_CFSR = "CFSR"; //$NON-NLS-1$
    public static final String REG_SC_DFSR = "DFSR"; //$NON-NLS-1$
    public static final String REG_SC_AFSR = "AFSR"; //$NON-NLS-1$
    public static final String REG_SC_ABFSR= "ABFSR"; //$NON-NLS-1$
    public static final String REG_SC_BFSR = "BFSR"; //$NON-NLS-1$
    public static final String REG_SC_BFAR = "BFAR"; //$NON-NLS-1$
    public static final String REG_SC_SFAR = "SFAR"; //$NON-NLS-1$
    public static final String REG_SC_HFSR = "HFSR"; //$NON-NLS-1$
    public static final String REG_SC_UFSR = "UFSR"; //$NON-NLS-1$
    public static final String REG_SC_SFSR = "SFSR"; //$NON-NLS-1$
    public static final String REG_SC_MFSR = "MMSR"; //$NON-NLS-1$
    public static final String REG_SC_MFAR = "MMAR"; //$NON-NLS-1$
    
    /**
     * Eight names in the order r0, r1, r2, r3, r12, lr, pc, psr, matching the ARMv7-M exception
     * stack frame, where each register takes one 4-byte word, so pc, at index 6, sits 24 bytes
     * above the frame base.
     */
    public static final String[] STACKED = new String[] {
            REG_CORE_R0, REG_CORE_R1, REG_CORE_R2, REG_CORE_R3, REG_CORE_R12, REG_CORE_LR, REG_CORE_PC, REG_CORE_PSR 
    };
    
    
    /**
     * Group ids 0 to 7 are distinct and are passed as the first argument of
     * CoreRegistersGroupEntry, as the M33 model does with the secure and non-secure ids; a new
     * group needs an unused number.
     */
    public static final int GROUP_CORE_GENERIC = 0;
    public static final int GROUP_CORE_FPU_SP = 1;
    public static final int GROUP_CORE_FPU_DP = 2;
    public static final int GROUP_CORE_SECURE = 3;
    public static final int GROUP_CORE_NONSECURE = 4;
    public static final int GROUP_XPSR = 5;
    public static final int GROUP_FPU = 6;
    public static final int GROUP_DWT = 7;
    
    /**
     * As an AND mask, 0x01ff keeps the low nine bits, giving values 0 to 511; e.g. 0x0823 & 0x01ff
     * gives 0x023, which is 35.
     */
    public static final long ISR_NUMBER_MASK = 0x01ff;
    /**
     * Single-bit masks: 0x04 keeps only bit 2 and 0x40 keeps only bit 6, so a nonzero AND result
     * means that bit is set, e.g. 0x46 & 0x40 = 0x40.
     */
    public static final long SPSEL_MASK = 0x04;
    public static final long SPSEL_SECURE_STACK_MASK = 0x40;

}
