/*
 * Names a classifier type together with its classifiers, and clone is made public by delegating to
 * Entity.
 */
package com.dravitro.futplayersapp.entity

import com.dravitro.futplayersapp.legacy.Entity
import com.dravitro.futplayersapp.legacy.annotation.Ignore

class ClassifierType : Entity() {
    /**
     * If this lateinit list is read before it is assigned, it throws
     * UninitializedPropertyAccessException.
     */
    @Ignore
    lateinit var collectionClassifier: List<Classifier>
    lateinit var name: String
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
