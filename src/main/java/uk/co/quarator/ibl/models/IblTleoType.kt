/*
 * Tleo's level; unlike the other Ibl enums, it has no UNKNOWN.
 */
package uk.co.quarator.ibl.models

enum class IblTleoType {
    BRAND, SERIES, EPISODE
}
