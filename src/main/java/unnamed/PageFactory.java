/*
 * Static entry points that hand a Resolver, optionally with a DependencyHost, to
 * PageFactoryDelegate.create and return its DependencyProvider.
 */
package unnamed;

public final class PageFactory extends PageFactoryBase {

    public static DependencyProvider create(Resolver resolver) {
        return PageFactoryDelegate.create(resolver);
    }

    public static DependencyProvider create(DependencyHost dependencyHost, Resolver resolver) {
        return PageFactoryDelegate.create(dependencyHost, resolver);
    }
}
