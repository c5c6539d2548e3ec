/*
 * Builds the product registration form on each pass: a column holding a header, a section title,
 * first name, last name and email fields, a row with the newsletter flag and its text, a sign-up
 * text and a final l_2.a call that receives the submit object. Nine value holders from s2_2.i, two
 * requesters from c_2.a() and one coroutine scope are remembered, so later passes reuse them. The
 * submit object is built from six of those holders and is shared by the email field's action
 * object and the final l_2.a call. Two g0_2.c calls each receive the Android view, a focus flag,
 * the scope and a requester. Each layout block opens groups and a node that are closed in reverse
 * order at its end.
 */
package com.zensaro.companion.app.ui.settings

import a1.o1_2

import a2.a0_2

import android.view.View

import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.j_2
import androidx.compose.foundation.r_2
import androidx.compose.foundation.relocation.c_2
import androidx.compose.ui.platform.a1_2
import androidx.compose.ui.platform.i0_2
import androidx.compose.ui.platform.t1_2
import androidx.compose.ui.platform.z3_2

import b2.o_2

import com.zensaro.companion.theme.AppDimensions
import com.zensaro.companion.theme.AppTheme
import com.syrerex.connect.R

import d0.g3_2
import d0.l_2
import d0.z_2

import g2.t_2

import j0.d2_2
import j0.e1_2
import j0.f3_2
import j0.g0_2
import j0.i_2
import j0.k_2
import j0.m_2
import j0.r1_2
import j0.s2_2

import kotlin.jvm.internal.w_2

import n1.c0_2
import n1.v_2

import p1.g_2

import s.b0_2
import s.f_2
import s.s_2
import s.y_2

import st.h_2

import tw.m0_2

import v0.b_2

import v1.l0_2

import y0.e_2

import zt.a_2
import zt.p_2
import zt.q_2

/**
 * Three-argument function object whose typed invoke does all the work, while the override only
 * casts and forwards to it. The singletons holder wraps this single instance once, as lambda2.
 */
internal object `ComposableSingletons$ProductRegistrationScreenKt$2` : w_2(3), q_2 {
    /**
     * Emits the whole form for one pass, taking the column-like scope s_2, the composer and the
     * changed bit mask. No value is returned; all results come from calls made on the composer.
     */
    fun invoke(
        it: s_2,
        composer: k_2,
        changed: Int,
    ) {
        // The body is skipped only when changed and 0x51 equals 16 and composer.s() is true, and
        // then just composer.A() runs. For example, changed = 16 gives 16 and so may skip. changed
        // = 17 gives 17, so the body always runs.
        if ((changed and 0x51) == 16 && composer.s()) {
            composer.A()
        } else {
            // The trace call happens only when m_2.I() is true. Its key -123468269 equals the key
            // that the singletons holder uses for lambda2. The m_2.S() at the end sits under the
            // same check, so the two calls stay paired.
            if (m_2.I()) {
                m_2.T(
                    -123468269,
                    changed,
                    -1,
                    "com.zensaro.companion.app.ui.settings.ComposableSingletons\$ProductRegistrationScreenKt.lambda-2.<anonymous> (ProductRegistrationScreen.kt:78)",
                )
            }
            // dimension supplies every spacing() and buttonHeight() value used below, so the gaps,
            // paddings and button height all follow this one object.
            val dimension: AppDimensions = AppTheme.dimensions(composer, AppTheme.stability)
            // Remembered form values and their validity flags
            composer.e(-492369756)
            // Every holder below follows one pattern between composer.e(-492369756) and
            // composer.N(). The value from composer.f() is kept unless it equals k_2.a.a(). In
            // that case a new holder is built and passed to composer.J. Keeping e, f, the check, J
            // and N in this order for each holder keeps the reads in the same sequence on every
            // pass.
            var firstNameObj = composer.f()
            if (firstNameObj == k_2.a.a()) {
                firstNameObj = s2_2.i("", null, 2, null)
                composer.J(firstNameObj)
            }
            composer.N()
            // The cast to e1_2 relies on the slot holding the value that s2_2.i produced earlier.
            // Storing anything else under this group would make the cast throw.
            val firstNameState = firstNameObj as e1_2
            composer.e(-492369756)
            var lastNameObj = composer.f()
            if (lastNameObj == k_2.a.a()) {
                lastNameObj = s2_2.i("", null, 2, null)
                composer.J(lastNameObj)
            }
            composer.N()
            val lastNameState = lastNameObj as e1_2
            composer.e(-492369756)
            var emailObj = composer.f()
            if (emailObj == k_2.a.a()) {
                emailObj = s2_2.i("", null, 2, null)
                composer.J(emailObj)
            }
            composer.N()
            val emailState = emailObj as e1_2
            composer.e(-492369756)
            var firstNameValidObj = composer.f()
            if (firstNameValidObj == k_2.a.a()) {
                // The three validity flags start as true. From here they are only passed on, to
                // the submit object and its keys and to each field call.
                firstNameValidObj = s2_2.i(true, null, 2, null)
                composer.J(firstNameValidObj)
            }
            composer.N()
            val firstNameValid = firstNameValidObj as e1_2
            composer.e(-492369756)
            var lastNameValidObj = composer.f()
            if (lastNameValidObj == k_2.a.a()) {
                lastNameValidObj = s2_2.i(true, null, 2, null)
                composer.J(lastNameValidObj)
            }
            composer.N()
            val lastNameValid = lastNameValidObj as e1_2
            composer.e(-492369756)
            var emailValidObj = composer.f()
            if (emailValidObj == k_2.a.a()) {
                emailValidObj = s2_2.i(true, null, 2, null)
                composer.J(emailValidObj)
            }
            composer.N()
            val emailValid = emailValidObj as e1_2
            composer.e(-492369756)
            var newsletterObj = composer.f()
            if (newsletterObj == k_2.a.a()) {
                // The newsletter flag also starts as true. It goes only to the row's content
                // object, not to the submit object or to its keys, so changing it never causes
                // onSubmit to be rebuilt.
                newsletterObj = s2_2.i(true, null, 2, null)
                composer.J(newsletterObj)
            }
            composer.N()
            val receiveNewsletter = newsletterObj as e1_2
            // These six keys decide whether onSubmit is rebuilt. They are exactly the six holders
            // passed to its constructor, so a new submit object always sees the current instances.
            val keys =
                arrayOf<Any>(
                    emailState,
                    emailValid,
                    firstNameState,
                    firstNameValid,
                    lastNameState,
                    lastNameValid,
                )
            composer.e(-568225417)
            var changedAny = false
            // Kotlin's Boolean or does not short-circuit, so composer.Q is called for all six keys
            // on every pass, even after one has returned true. This keeps the number of Q calls
            // fixed at six.
            for (key in keys) {
                changedAny = changedAny or composer.Q(key)
            }
            var submitObj = composer.f()
            // A new submit object is built when any key reported a change or when the slot equals
            // k_2.a.a(). Otherwise the stored instance is reused.
            if (changedAny || submitObj == k_2.a.a()) {
                submitObj =
                    `ComposableSingletons$ProductRegistrationScreenKt$2$submit$1$1`(
                        emailState,
                        emailValid,
                        firstNameState,
                        firstNameValid,
                        lastNameState,
                        lastNameValid,
                    )
                composer.J(submitObj)
            }
            composer.N()
            // onSubmit is one instance shared by the email field's action object and by the final
            // l_2.a call.
            val onSubmit = submitObj as a_2
            // keyboardController and focusManager are read on every pass and are used only as
            // constructor arguments of the email field's action object.
            val keyboardController: z3_2 = t1_2.a_5.b(composer, t1_2.c)
            val focusManager = composer.C(a1_2.f()) as e_2
            // The scope sits inside an extra group, composer.e(773894976), which is closed by the
            // second composer.N() after it. The scope from g0_2.j(h_2.w, composer) is stored
            // inside a j0.w_2 wrapper, so each pass casts the slot to j0.w_2 and unwraps it with
            // a().
            composer.e(773894976)
            composer.e(-492369756)
            var coroutineScopeObj = composer.f()
            if (coroutineScopeObj == k_2.a.a()) {
                val createdScope: m0_2 = g0_2.j(h_2.w, composer)
                val scopeHolder = j0.w_2(createdScope)
                composer.J(scopeHolder)
                coroutineScopeObj = scopeHolder
            }
            composer.N()
            val coroutineScope: m0_2 = (coroutineScopeObj as j0.w_2).a()
            composer.N()
            // androidView is the View read through composer.C(i0_2.k()). It is both the first
            // argument of each g0_2.c call and a constructor argument of the object passed with
            // it.
            val androidView = composer.C(i0_2.k()) as View
            composer.e(-492369756)
            // focusedState and bringFieldIntoView form the email field's pair, with the flag
            // starting as false. The same pair goes to the $2$1 object here and to the third
            // ProductRegistrationField call.
            var focusedObj = composer.f()
            if (focusedObj == k_2.a.a()) {
                focusedObj = s2_2.i(false, null, 2, null)
                composer.J(focusedObj)
            }
            composer.N()
            val focusedState = focusedObj as e1_2
            composer.e(-492369756)
            var emailRequesterObj = composer.f()
            if (emailRequesterObj == k_2.a.a()) {
                emailRequesterObj = c_2.a()
                composer.J(emailRequesterObj)
            }
            composer.N()
            val bringFieldIntoView = emailRequesterObj as x.c_2
            // The $2$1 object is constructed anew on each pass, from the view, the email focus
            // flag, the remembered scope and the email requester, before it is handed to g0_2.c.
            g0_2.c(
                androidView,
                `ComposableSingletons$ProductRegistrationScreenKt$2$1`(
                    androidView,
                    focusedState,
                    coroutineScope,
                    bringFieldIntoView,
                ),
                composer,
                8,
            )
            // The last name pair mirrors the email pair and goes to the $2$2 object and to the
            // second field call. The first name field has no such pair and receives null in both
            // places.
            composer.e(-492369756)
            var lastNameFocusedObj = composer.f()
            if (lastNameFocusedObj == k_2.a.a()) {
                lastNameFocusedObj = s2_2.i(false, null, 2, null)
                composer.J(lastNameFocusedObj)
            }
            composer.N()
            val lastNameFocused = lastNameFocusedObj as e1_2
            composer.e(-492369756)
            var lastNameRequesterObj = composer.f()
            if (lastNameRequesterObj == k_2.a.a()) {
                lastNameRequesterObj = c_2.a()
                composer.J(lastNameRequesterObj)
            }
            composer.N()
            val lastNameFocusRequester = lastNameRequesterObj as x.c_2
            g0_2.c(
                androidView,
                `ComposableSingletons$ProductRegistrationScreenKt$2$2`(
                    androidView,
                    lastNameFocused,
                    coroutineScope,
                    lastNameFocusRequester,
                ),
                composer,
                8,
            )
            val modifier = androidx.compose.ui.e_2.a_5
            // columnModifier starts from the base modifier, applies the w_2.h and w_2.d calls,
            // then r_2.d with the value from r_2.a(0, composer, 0, 1). The column's content is
            // later derived from it through v_2.c.
            val columnModifier =
                r_2.d(
                    androidx.compose.foundation.layout.w_2.d(
                        androidx.compose.foundation.layout.w_2.h(
                            modifier,
                            0.0f,
                            1,
                            null,
                        ),
                        0.0f,
                        1,
                        null,
                    ),
                    r_2.a(0, composer, 0, 1),
                    false,
                    null,
                    false,
                    14,
                    null,
                )
            // Scrollable column holding the form
            composer.e(-483455358)
            // The column policy comes from arrangement.i() and alignment.i(). The row further down
            // takes arrangement.h() and alignment.j() from these same two objects.
            val arrangement = d_2.a
            val alignment = b_2.a
            val columnPolicy: c0_2 =
                j_2.a(
                    arrangement.i(),
                    alignment.i(),
                    composer,
                    0,
                )
            // Node setup: columnKeyHash and columnLocals are read before the node is entered. If
            // composer.u() is not a j0.e_2, i_2.c() is called first.
            composer.e(-1323940314)
            val columnKeyHash = i_2.a(composer, 0)
            val columnLocals: j0.u_2 = composer.G()
            val uiNode = g_2.o
            val columnFactory: a_2 = uiNode.a()
            val columnContent: q_2 = v_2.c(columnModifier)
            if (composer.u() !is j0.e_2) {
                i_2.c()
            }
            composer.r()
            // When composer.m() is true, composer.D receives columnFactory. Otherwise composer.I()
            // is called instead.
            if (composer.m()) {
                composer.D(columnFactory)
            } else {
                composer.I()
            }
            // The policy and locals are written through f3_2.c onto the updater from f3_2.a, using
            // the setters uiNode.e() and uiNode.g().
            val columnUpdater: k_2 = f3_2.a(composer)
            f3_2.c(
                columnUpdater,
                columnPolicy,
                uiNode.e(),
            )
            f3_2.c(
                columnUpdater,
                columnLocals,
                uiNode.g(),
            )
            val setColumnKeyHash: p_2 = uiNode.b()
            // The key hash is stored and passed to y with setColumnKeyHash only when updater.m()
            // is true or the stored value differs. An unchanged hash therefore costs one
            // comparison.
            if (columnUpdater.m() ||
                columnUpdater.f() != columnKeyHash
            ) {
                columnUpdater.J(Integer.valueOf(columnKeyHash))
                columnUpdater.y(
                    Integer.valueOf(columnKeyHash),
                    setColumnKeyHash,
                )
            }
            // The content derived from the modifier is invoked before any child is emitted. It
            // receives the composer wrapped by d2_2.b and then d2_2.a.
            columnContent.invoke(
                d2_2.a(d2_2.b(composer)),
                composer,
                0,
            )
            // Children follow composer.e(2058660585). This group, the node entered after
            // composer.r(), and the -1323940314 and -483455358 groups are all closed at the end of
            // the block. Adding or removing one opening call without its closing partner breaks
            // that pairing.
            composer.e(2058660585)
            val columnScope: f_2 = f_2.a
            val text = s1.e_2.c(R.string.product_registration_header, composer, 0)
            val appTheme = AppTheme
            val stability = AppTheme.stability
            // Unlike the other texts, the header uses the headline style, the weight from
            // fontWeights.a(), the alignment t_2.a.b() and the colour A() of the o1_2 read through
            // z_2.a().
            val style: l0_2 = appTheme.typography(composer, stability).headline()
            val fontWeights = a0_2.x
            val fontWeight: a0_2 = fontWeights.a()
            val textAlign = t_2.a.b()
            val colour = composer.C(z_2.a()) as o1_2
            val textColor = colour.A()
            g3_2.b(
                text,
                x0.k_2.a(
                    androidx.compose.foundation.layout.r_2.k(
                        modifier,
                        dimension.spacing(),
                        0.0f,
                        2,
                        null,
                    ),
                    1.0f,
                ),
                textColor,
                0L,
                null,
                fontWeight,
                null,
                0L,
                null,
                null,
                0L,
                textAlign,
                false,
                2,
                0,
                null,
                style,
                composer,
                196608,
                3120,
                55256,
            )
            // The same b0_2.a call, with a modifier sized by dimension.spacing(), is placed
            // between each pair of items below.
            b0_2.a(androidx.compose.foundation.layout.w_2.i(modifier, dimension.spacing()), composer, 0)
            val text2 = s1.e_2.c(R.string.product_registration_your_information, composer, 0)
            val sectionModifier =
                androidx.compose.foundation.layout.r_2.m(
                    modifier,
                    dimension.spacing(),
                    0.0f,
                    0.0f,
                    0.0f,
                    14,
                    null,
                )
            // style2 takes the title style and merges into it, through M, an l0_2 that sets only
            // the weight from fontWeights.e(). The other arguments keep their zero or null values.
            val style2: l0_2 = appTheme.typography(composer, stability).title().M(l0_2(0L, 0L, fontWeights.e(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777211, null))
            g3_2.b(
                text2,
                sectionModifier,
                appTheme.colors(composer, stability).textPrimary(),
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                style2,
                composer,
                0,
                0,
                65528,
            )
            b0_2.a(androidx.compose.foundation.layout.w_2.i(modifier, dimension.spacing()), composer, 0)
            // Both name fields use fieldTypes.d() and the shared field error text. The email field
            // uses fieldTypes.c() and its own email error text.
            val fieldTypes = o_2.b
            val field = fieldTypes.d()
            val label = s1.e_2.c(R.string.product_registration_first_name, composer, 0)
            // The first name call passes null for the requester, the action object and the focus
            // flag. The email call fills all three of these slots.
            ProductRegistrationField(
                null,
                dimension,
                s1.e_2.c(R.string.product_registration_error_field, composer, 0),
                firstNameValid,
                field,
                columnScope,
                firstNameState,
                label,
                null,
                null,
                composer,
                1797190,
                768,
            )
            b0_2.a(androidx.compose.foundation.layout.w_2.i(modifier, dimension.spacing()), composer, 0)
            val field2 = fieldTypes.d()
            val label2 = s1.e_2.c(R.string.product_registration_last_name, composer, 0)
            // The last name call passes its requester and its focus flag, but still passes null
            // for the action object.
            ProductRegistrationField(
                lastNameFocusRequester,
                dimension,
                s1.e_2.c(R.string.product_registration_error_field, composer, 0),
                lastNameValid,
                field2,
                columnScope,
                lastNameState,
                label2,
                null,
                lastNameFocused,
                composer,
                807103560,
                256,
            )
            b0_2.a(androidx.compose.foundation.layout.w_2.i(modifier, dimension.spacing()), composer, 0)
            val field3 = fieldTypes.c()
            val label3 = s1.e_2.c(R.string.product_registration_email_address, composer, 0)
            // Only the email field gets an action object. It is a new $2$3$1 built on each pass
            // from keyboardController, focusManager and onSubmit.
            ProductRegistrationField(
                bringFieldIntoView,
                dimension,
                s1.e_2.c(R.string.product_registration_error_email, composer, 0),
                emailValid,
                field3,
                columnScope,
                emailState,
                label3,
                `ComposableSingletons$ProductRegistrationScreenKt$2$3$1`(
                    keyboardController,
                    focusManager,
                    onSubmit,
                ),
                focusedState,
                composer,
                807103560,
                0,
            )
            b0_2.a(androidx.compose.foundation.layout.w_2.i(modifier, dimension.spacing()), composer, 0)
            // rowModifier applies w_2.D with alignment.e(), then r_2.m with spacing() in the first
            // and third positions. The sign-up text's modifier uses the same r_2.m pattern.
            val rowModifier =
                androidx.compose.foundation.layout.r_2.m(
                    androidx.compose.foundation.layout.w_2.D(
                        modifier,
                        alignment.e(),
                        false,
                        2,
                        null,
                    ),
                    dimension.spacing(),
                    0.0f,
                    dimension.spacing(),
                    0.0f,
                    10,
                    null,
                )
            // Newsletter checkbox row
            composer.e(693286680)
            // The row repeats the column's node sequence with its own policy, key hash, locals,
            // factory and content. The steps must keep the same order as in the column.
            val rowPolicy: c0_2 = androidx.compose.foundation.layout.u_2.a(arrangement.h(), alignment.j(), composer, 0)
            composer.e(-1323940314)
            val rowKeyHash = i_2.a(composer, 0)
            val rowLocals: j0.u_2 = composer.G()
            val rowFactory: a_2 = uiNode.a()
            val rowContent: q_2 = v_2.c(rowModifier)
            if (composer.u() !is j0.e_2) {
                i_2.c()
            }
            composer.r()
            if (composer.m()) {
                composer.D(rowFactory)
            } else {
                composer.I()
            }
            val rowUpdater: k_2 = f3_2.a(composer)
            f3_2.c(
                rowUpdater,
                rowPolicy,
                uiNode.e(),
            )
            f3_2.c(
                rowUpdater,
                rowLocals,
                uiNode.g(),
            )
            val setRowKeyHash: p_2 = uiNode.b()
            if (rowUpdater.m() ||
                rowUpdater.f() != rowKeyHash
            ) {
                rowUpdater.J(Integer.valueOf(rowKeyHash))
                rowUpdater.y(
                    Integer.valueOf(rowKeyHash),
                    setRowKeyHash,
                )
            }
            rowContent.invoke(
                d2_2.a(d2_2.b(composer)),
                composer,
                0,
            )
            composer.e(2058660585)
            val rowScope: y_2 = s.z_2.a
            // The row's first child comes from j0.t_2.a. It gets one r1_2 from
            // d0.e1_2.c().c(false), plus content from q0.c_2.b with key 1138768941 and a $2$3$2$1
            // object holding rowScope and receiveNewsletter.
            j0.t_2.a(
                arrayOf<r1_2>(
                    d0.e1_2.c().c(
                        false,
                    ),
                ),
                q0.c_2.b(
                    composer,
                    1138768941,
                    true,
                    `ComposableSingletons$ProductRegistrationScreenKt$2$3$2$1`(
                        rowScope,
                        receiveNewsletter,
                    ),
                ),
                composer,
                56,
            )
            // The newsletter text's modifier is aligned through rowScope.d with alignment.g(),
            // padded by spacing() and then given 1.0f through y_2.b.
            val newsletterRowModifier =
                y_2.b(
                    rowScope,
                    androidx.compose.foundation.layout.r_2.m(
                        rowScope.d(modifier, alignment.g()),
                        dimension.spacing(),
                        0.0f,
                        0.0f,
                        0.0f,
                        14,
                        null,
                    ),
                    1.0f,
                    false,
                    2,
                    null,
                )
            val string2 = s1.e_2.c(R.string.product_registration_receive_newsletter, composer, 0)
            val style3: l0_2 = appTheme.typography(composer, stability).body()
            g3_2.b(
                string2,
                newsletterRowModifier,
                appTheme.colors(composer, stability).textPrimary(),
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                style3,
                composer,
                0,
                0,
                65528,
            )
            // These four calls close the row in reverse order of its opening: the 2058660585
            // group, the node, then the -1323940314 and 693286680 groups.
            composer.N()
            composer.O()
            composer.N()
            composer.N()
            b0_2.a(androidx.compose.foundation.layout.w_2.i(modifier, dimension.spacing()), composer, 0)
            val signUpModifier =
                androidx.compose.foundation.layout.r_2.m(
                    modifier,
                    dimension.spacing(),
                    0.0f,
                    dimension.spacing(),
                    0.0f,
                    10,
                    null,
                )
            // The sign-up text uses textSecondary(), while the section title and the newsletter
            // text use textPrimary().
            val string3 = s1.e_2.c(R.string.product_registration_sign_up_text, composer, 0)
            val style4: l0_2 = appTheme.typography(composer, stability).body()
            g3_2.b(
                string3,
                signUpModifier,
                appTheme.colors(composer, stability).textSecondary(),
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                style4,
                composer,
                0,
                0,
                65528,
            )
            b0_2.a(androidx.compose.foundation.layout.w_2.i(modifier, dimension.spacing()), composer, 0)
            // This b0_2.a call takes a modifier from s.e_2.c, built with columnScope and 1.0f, and
            // sits just before the l_2.a call.
            b0_2.a(
                s.e_2.c(
                    columnScope,
                    modifier,
                    1.0f,
                    false,
                    2,
                    null,
                ),
                composer,
                0,
            )
            // l_2.a receives onSubmit and a modifier built by w_2.h, then w_2.x with
            // dimension.buttonHeight(), then r_2.k with spacing(). It also receives true and the
            // lambda1 instance from the singletons holder as its content.
            l_2.a(
                onSubmit,
                androidx.compose.foundation.layout.r_2.k(
                    androidx.compose.foundation.layout.w_2.x(
                        androidx.compose.foundation.layout.w_2.h(
                            modifier,
                            0.0f,
                            1,
                            null,
                        ),
                        0.0f,
                        dimension.buttonHeight(),
                        1,
                        null,
                    ),
                    dimension.spacing(),
                    0.0f,
                    2,
                    null,
                ),
                true,
                null,
                null,
                null,
                null,
                null,
                null,
                `ComposableSingletons$ProductRegistrationScreenKt`.getLambda1(),
                composer,
                805306752,
                504,
            )
            b0_2.a(androidx.compose.foundation.layout.w_2.i(modifier, dimension.spacing()), composer, 0)
            // Closes the column in reverse order of its opening: the 2058660585 group, the node,
            // then the -1323940314 and -483455358 groups.
            composer.N()
            composer.O()
            composer.N()
            composer.N()
            if (m_2.I()) {
                m_2.S()
            }
        }
    }

    /**
     * Casts its three arguments to s_2, k_2 and Number and forwards them to the typed invoke, then
     * returns nt.g0_2.a. A wrong type or a null third argument throws before any form work is
     * done.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? {
        invoke(p1 as s_2, p2 as k_2, (p3 as Number).toInt())
        return nt.g0_2.a
    }
}
