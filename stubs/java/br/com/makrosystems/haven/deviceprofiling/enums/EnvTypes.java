// Stand-in for the Haven SDK (br.com.makrosystems.haven: a device-profiling and security SDK that no registry
// serves): called members only, answering as a plain device would.
package br.com.makrosystems.haven.deviceprofiling.enums;

/** The profiling environment a session is opened in. */
public enum EnvTypes {
    PROD,
    UAT
}
