// Part of the Cloud Firestore stand-in (not served here): maps documents to the app's model
// classes and back the way Firestore does, by field name: a class needs a constructor without
// arguments and mutable properties; numbers are converted to the property's type, nested maps
// and lists of maps to the nested classes.
package com.google.firebase.firestore

import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

internal object DocumentMapper {

    fun <T> toObject(data: Map<String, Any?>, type: Class<T>): T {
        val instance = type.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        for (field in fields(type)) {
            if (!data.containsKey(field.name)) continue
            field.set(instance, convert(data[field.name], field.genericType))
        }
        return instance
    }

    fun toMap(value: Any): Map<String, Any?> = when (value) {
        is Map<*, *> -> value.entries.associate { (key, entry) -> key.toString() to entry }
        else -> fields(value.javaClass).associate { it.name to it.get(value) }
    }

    private fun fields(type: Class<*>): List<Field> =
        generateSequence(type) { it.superclass }.takeWhile { it != Any::class.java }
            .flatMap { it.declaredFields.asSequence() }
            .filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) && !it.isSynthetic }
            .onEach { it.isAccessible = true }
            .toList()

    private fun convert(value: Any?, declared: Type): Any? {
        if (value == null) return null
        val type = (declared as? WildcardType)?.upperBounds?.firstOrNull() ?: declared
        val raw = (type as? ParameterizedType)?.rawType as? Class<*> ?: type as? Class<*> ?: return value
        return when {
            // A Long outside Int range is truncated here; Firestore fails the conversion instead.
            raw == Int::class.javaObjectType || raw == Int::class.javaPrimitiveType -> (value as Number).toInt()
            raw == Long::class.javaObjectType || raw == Long::class.javaPrimitiveType -> (value as Number).toLong()
            raw == Double::class.javaObjectType || raw == Double::class.javaPrimitiveType -> (value as Number).toDouble()
            raw == Float::class.javaObjectType || raw == Float::class.javaPrimitiveType -> (value as Number).toFloat()
            List::class.java.isAssignableFrom(raw) && value is List<*> -> {
                val elementType = (type as? ParameterizedType)?.actualTypeArguments?.firstOrNull()
                value.map { element -> if (elementType == null) element else convert(element, elementType) }
            }
            Map::class.java.isAssignableFrom(raw) -> value
            value is Map<*, *> && !raw.isAssignableFrom(value.javaClass) ->
                @Suppress("UNCHECKED_CAST") toObject(value as Map<String, Any?>, raw)
            else -> value
        }
    }
}
