/*
 * Creates IdProvider instances that return the id captured at creation, including null.
 */
package uk.co.quarator.iplayer.kids.browse.presenter;

public class IdProviderFactory {

    public IdProvider create(final String id) {
        return new IdProvider() {
            @Override
            public String getId() {
                return id;
            }
        };
    }

}
