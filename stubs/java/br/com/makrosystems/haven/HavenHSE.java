// Stand-in for the Haven SDK (br.com.makrosystems.haven: a device-profiling and security SDK that no registry
// serves): called members only, answering as a plain device would.
package br.com.makrosystems.haven;

/** The SDK's security-event handle, which the capture SDK only passes on. */
public class HavenHSE {
}
