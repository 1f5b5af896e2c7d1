// Stand-in for the web runtime's base class of native plug-ins; the host loads its subclasses and
// calls their methods for the page.
package io.dcloud.common.DHInterface;

public class StandardFeature {
}
