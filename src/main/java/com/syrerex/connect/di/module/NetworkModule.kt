/*
 * Builds the two network-facing objects from parts the component passes in: WeberBackend over the
 * GraphQL and Firebase gateways, and the app's WeberGateway over that backend plus Firestore.
 */
package com.syrerex.connect.di.module

import android.content.Context
import com.google.firebase.firestore.FirebaseFirestore
import com.rentefen.webercommon.backend.WeberBackend
import com.rentefen.webercommon.backend.graphql.GraphQlGateway
import com.rentefen.webercommon.firebase.FirebaseGateway
import com.syrerex.connect.api.WeberGateway
import com.syrerex.connect.data.weber.WeberGatewayImpl
import kotlinx.coroutines.CoroutineScope

/**
 * The account and content backends: the Weber Cloud account API (through the webercommon library)
 * and Firestore.
 */
class NetworkModule {

    /**
     * Passes its arguments straight to the WeberBackend constructor; the component hands in the
     * application-wide scope.
     */
    fun weberBackend(
        applicationScope: CoroutineScope,
        context: Context,
        graphQlGateway: GraphQlGateway,
        firebaseGateway: FirebaseGateway
    ): WeberBackend = WeberBackend(applicationScope, context, graphQlGateway, firebaseGateway)

    /**
     * Firestore is passed in alongside the backend rather than reached through it.
     */
    fun weberGateway(weberBackend: WeberBackend, firebaseFirestore: FirebaseFirestore): WeberGateway =
        WeberGatewayImpl(weberBackend, firebaseFirestore)
}
