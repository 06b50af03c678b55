/*
 * Names a QueryRepository subtype that adds no members of its own.
 */
package app.data.query;

public interface ViewQueryRepository extends QueryRepository {
}
