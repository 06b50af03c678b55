package uk.co.quarator.httpclient.useragent;

import android.os.Build;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user agent is read automatically by http servers and contains information
 * about the client/http library, versions etc.
 *
 * This class is immutable.
 */
public final class UserAgent {

    /**
     * Computed once when the class loads, from the device build info.
     */
    public static final String PLATFORM = String.format("Linux; Android %s; %s Build/%s", Build.VERSION.RELEASE, Build.MODEL, Build.DISPLAY);
    /**
     * Never mutated after construction. Each with* call copies the list and returns a new agent.
     */
    private final CopyOnWriteArrayList<String> components;
    private final String product;
    private final String version;

    public UserAgent(String product, String version) {
        this(product, version, new CopyOnWriteArrayList<String>());
    }

    /**
     * Create a user agent from another user agent.
     *
     * @param productionUserAgent to copy
     */
    public UserAgent(UserAgent productionUserAgent) {
        // Copies the component list so the new agent shares no list with the source.
        this(productionUserAgent.product, productionUserAgent.version, new CopyOnWriteArrayList<String>(productionUserAgent.components));
    }

    private UserAgent(String product, String version, CopyOnWriteArrayList<String> components) {
        this.product = product;
        this.version = version;
        this.components = components;
    }

    private CopyOnWriteArrayList<String> copyWith(String component) {
        CopyOnWriteArrayList<String> newComponents = new CopyOnWriteArrayList<String>(components);
        newComponents.add(component);
        return newComponents;
    }

    /**
     * Every element gets the divider in front, so the result starts with it. ["(a)","b/1"] with "
     * " gives " (a) b/1"; an empty list gives "".
     */
    private String join(Collection<String> components, String divider) {
        Iterator<String> iterator = components.iterator();
        String joined = "";
        while (iterator.hasNext()) {
            joined += divider + iterator.next();
        }
        return joined;
    }

    private static String formatToken(final String name, final String version) {
        return String.format("%s/%s", name, version);
    }

    private String wrapComment(String comment) {
        // Adds a parenthesis only on a side that lacks one: "abc" becomes "(abc)", "(abc" becomes
        // "(abc)". A null comment throws NullPointerException.
        return (comment.startsWith("(") ? "" : "(") + comment + (comment.endsWith(")") ? "" : ")");
    }

    /**
     * add a comment to the user agent
     *
     * @param comment send as part of user agent
     * @return a new user agent with added comment
     */
    public UserAgent withComment(String comment) {
        return new UserAgent(product, version, copyWith(wrapComment(comment)));
    }

    /**
     * Extend the tokens of the user agent.
     *
     * @param name    of product to add
     * @param version of product to add
     * @return a new user agent with extended tokens
     */
    public UserAgent withProduct(String name, String version) {
        // The version parameter shadows the field. The token uses the argument, while the agent
        // keeps its own this.version.
        return new UserAgent(product, this.version, copyWith(formatToken(name, version)));
    }

    /**
     * Get a string representation of the user agent.
     *
     * @return string version
     */
    @Override
    public final String toString() {
        // With product "app", version "1.0" and components ["(c)","lib/2"], the result is "app/1.0
        // (c) lib/2".
        return String.format("%s%s", formatToken(product, version), join(components, " "));
    }
}
