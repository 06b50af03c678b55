package uk.co.quarator.iplayer.iblclient.model.gson

/**
 * One entity of a bundle or programme. IblEntityDeserializer picks the subclass from the JSON
 * "__typename".
 */
sealed class IblJsonEntity
