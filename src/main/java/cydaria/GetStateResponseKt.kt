/*
 * Kotlin DSL over the GetStateResponse protobuf builders. Each Dsl class holds one mutable
 * builder: a factory such as idle, updating or complete creates it through _create, applies the
 * caller's block, and finishes with _build. The top-level response holds a oneof named state,
 * whose members are idle, updating and complete. Complete in turn holds a oneof named result that
 * chooses between ok and err. Property setters write straight to the builder, so within a block
 * the last write wins.
 */
package cydaria

object GetStateResponseKt {
    /**
     * ProtoDslMarker is a DSL marker, so inside nested builder blocks the outer Dsl receiver is
     * not reachable implicitly and must be named explicitly.
     */
    @com.google.protobuf.kotlin.ProtoDslMarker
    class Dsl private constructor(
        @kotlin.jvm.JvmField private val _builder: cydaria.OtaInfoOuterClass.GetStateResponse.Builder
    ) {
        companion object {
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: cydaria.OtaInfoOuterClass.GetStateResponse.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): cydaria.OtaInfoOuterClass.GetStateResponse = _builder.build()

        /**
         * Setting idle selects it as the state oneof member and drops any updating or complete
         * value already set; reading it while another member is chosen gives the default Idle
         * instance.
         */
        var idle: cydaria.OtaInfoOuterClass.GetStateResponse.Idle
            @JvmName("getIdle")
            get() = _builder.getIdle()
            @JvmName("setIdle")
            set(value) {
                _builder.setIdle(value)
            }
        /**
         * Clears idle only if it is the chosen state member; otherwise the oneof is left as it is.
         */
        fun clearIdle() {
            _builder.clearIdle()
        }
        /**
         * @return Whether the idle field is set.
         */
        fun hasIdle(): kotlin.Boolean {
            return _builder.hasIdle()
        }

        /**
         * Same oneof rules as idle: writing updating replaces whichever state member was set
         * before.
         */
        var updating: cydaria.OtaInfoOuterClass.GetStateResponse.Updating
            @JvmName("getUpdating")
            get() = _builder.getUpdating()
            @JvmName("setUpdating")
            set(value) {
                _builder.setUpdating(value)
            }
        fun clearUpdating() {
            _builder.clearUpdating()
        }
        /**
         * @return Whether the updating field is set.
         */
        fun hasUpdating(): kotlin.Boolean {
            return _builder.hasUpdating()
        }

        /**
         * Writing complete likewise replaces idle or updating, and stateCase then reports the
         * complete case.
         */
        var complete: cydaria.OtaInfoOuterClass.GetStateResponse.Complete
            @JvmName("getComplete")
            get() = _builder.getComplete()
            @JvmName("setComplete")
            set(value) {
                _builder.setComplete(value)
            }
        fun clearComplete() {
            _builder.clearComplete()
        }
        /**
         * @return Whether the complete field is set.
         */
        fun hasComplete(): kotlin.Boolean {
            return _builder.hasComplete()
        }

        /**
         * Tells which state member is set, or the not-set case when none is, as on a fresh builder
         * or after clearState.
         */
        val stateCase: cydaria.OtaInfoOuterClass.GetStateResponse.StateCase
            @JvmName("getStateCase")
            get() = _builder.getStateCase()

        /**
         * Clears whichever of idle, updating or complete is set, so stateCase reports not set.
         */
        fun clearState() {
            _builder.clearState()
        }
    }

    /**
     * Builds an OtaResErr from a fresh builder; the block sets progress and err before _build
     * runs.
     */
    @kotlin.jvm.JvmName("_initializeotaResErr")
    inline fun otaResErr(block: cydaria.GetStateResponseKt.OtaResErrKt.Dsl.() -> kotlin.Unit): cydaria.OtaInfoOuterClass.GetStateResponse.OtaResErr =
        cydaria.GetStateResponseKt.OtaResErrKt.Dsl._create(cydaria.OtaInfoOuterClass.GetStateResponse.OtaResErr.newBuilder()).apply { block() }._build()

    @com.google.protobuf.kotlin.ProtoDslMarker
    object OtaResErrKt {
        class Dsl private constructor(
            @kotlin.jvm.JvmField private val _builder: cydaria.OtaInfoOuterClass.GetStateResponse.OtaResErr.Builder
        ) {
            companion object {
                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _create(builder: cydaria.OtaInfoOuterClass.GetStateResponse.OtaResErr.Builder): Dsl = Dsl(builder)
            }

            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _build(): cydaria.OtaInfoOuterClass.GetStateResponse.OtaResErr = _builder.build()

            /**
             * No oneof accessor exists in this Dsl, so progress and err are set independently;
             * hasProgress tells a set value from the default instance the getter returns when
             * unset.
             */
            var progress: cydaria.OtaInfoOuterClass.UpdateProgress
                @JvmName("getProgress")
                get() = _builder.getProgress()
                @JvmName("setProgress")
                set(value) {
                    _builder.setProgress(value)
                }
            fun clearProgress() {
                _builder.clearProgress()
            }
            /**
             * @return Whether the progress field is set.
             */
            fun hasProgress(): kotlin.Boolean {
                return _builder.hasProgress()
            }

            /**
             * err holds an OtaErr message; hasErr tells an explicitly set err from the default
             * instance the getter falls back to.
             */
            var err: cydaria.OtaInfoOuterClass.OtaErr
                @JvmName("getErr")
                get() = _builder.getErr()
                @JvmName("setErr")
                set(value) {
                    _builder.setErr(value)
                }
            fun clearErr() {
                _builder.clearErr()
            }
            /**
             * @return Whether the err field is set.
             */
            fun hasErr(): kotlin.Boolean {
                return _builder.hasErr()
            }

            /**
             * These extensions give nullable views of progress and err, null when the field is
             * unset, in place of the default instances the plain getters return.
             */
            val Dsl.progressOrNull: cydaria.OtaInfoOuterClass.UpdateProgress?
                get() = this._builder.progressOrNull
            val Dsl.errOrNull: cydaria.OtaInfoOuterClass.OtaErr?
                get() = this._builder.errOrNull
        }
    }

    /**
     * Idle carries no fields, so any block yields an empty Idle; it matters only as the chosen
     * state member.
     */
    @kotlin.jvm.JvmName("_initializeidle")
    inline fun idle(block: cydaria.GetStateResponseKt.IdleKt.Dsl.() -> kotlin.Unit): cydaria.OtaInfoOuterClass.GetStateResponse.Idle =
        cydaria.GetStateResponseKt.IdleKt.Dsl._create(cydaria.OtaInfoOuterClass.GetStateResponse.Idle.newBuilder()).apply { block() }._build()

    @com.google.protobuf.kotlin.ProtoDslMarker
    object IdleKt {
        class Dsl private constructor(
            @kotlin.jvm.JvmField private val _builder: cydaria.OtaInfoOuterClass.GetStateResponse.Idle.Builder
        ) {
            companion object {
                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _create(builder: cydaria.OtaInfoOuterClass.GetStateResponse.Idle.Builder): Dsl = Dsl(builder)
            }

            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _build(): cydaria.OtaInfoOuterClass.GetStateResponse.Idle = _builder.build()
        }
    }

    /**
     * Builds the Updating member, which carries a version string and a progress message.
     */
    @kotlin.jvm.JvmName("_initializeupdating")
    inline fun updating(block: cydaria.GetStateResponseKt.UpdatingKt.Dsl.() -> kotlin.Unit): cydaria.OtaInfoOuterClass.GetStateResponse.Updating =
        cydaria.GetStateResponseKt.UpdatingKt.Dsl._create(cydaria.OtaInfoOuterClass.GetStateResponse.Updating.newBuilder()).apply { block() }._build()

    @com.google.protobuf.kotlin.ProtoDslMarker
    object UpdatingKt {
        class Dsl private constructor(
            @kotlin.jvm.JvmField private val _builder: cydaria.OtaInfoOuterClass.GetStateResponse.Updating.Builder
        ) {
            companion object {
                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _create(builder: cydaria.OtaInfoOuterClass.GetStateResponse.Updating.Builder): Dsl = Dsl(builder)
            }

            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _build(): cydaria.OtaInfoOuterClass.GetStateResponse.Updating = _builder.build()

            /**
             * version is a plain string with no presence: clearVersion resets it to its default,
             * and there is no hasVersion.
             */
            var version: kotlin.String
                @JvmName("getVersion")
                get() = _builder.getVersion()
                @JvmName("setVersion")
                set(value) {
                    _builder.setVersion(value)
                }
            fun clearVersion() {
                _builder.clearVersion()
            }

            /**
             * progress has presence, so hasProgress tells a set value from the default instance
             * the getter returns when unset.
             */
            var progress: cydaria.OtaInfoOuterClass.UpdateProgress
                @JvmName("getProgress")
                get() = _builder.getProgress()
                @JvmName("setProgress")
                set(value) {
                    _builder.setProgress(value)
                }
            fun clearProgress() {
                _builder.clearProgress()
            }
            /**
             * @return Whether the progress field is set.
             */
            fun hasProgress(): kotlin.Boolean {
                return _builder.hasProgress()
            }

            /**
             * Null when progress is unset, for callers that need to tell absence apart from a
             * default value.
             */
            val Dsl.progressOrNull: cydaria.OtaInfoOuterClass.UpdateProgress?
                get() = this._builder.progressOrNull
        }
    }

    @kotlin.jvm.JvmName("_initializecomplete")
    inline fun complete(block: cydaria.GetStateResponseKt.CompleteKt.Dsl.() -> kotlin.Unit): cydaria.OtaInfoOuterClass.GetStateResponse.Complete =
        cydaria.GetStateResponseKt.CompleteKt.Dsl._create(cydaria.OtaInfoOuterClass.GetStateResponse.Complete.newBuilder()).apply { block() }._build()

    @com.google.protobuf.kotlin.ProtoDslMarker
    object CompleteKt {
        class Dsl private constructor(
            @kotlin.jvm.JvmField private val _builder: cydaria.OtaInfoOuterClass.GetStateResponse.Complete.Builder
        ) {
            companion object {
                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _create(builder: cydaria.OtaInfoOuterClass.GetStateResponse.Complete.Builder): Dsl = Dsl(builder)
            }

            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _build(): cydaria.OtaInfoOuterClass.GetStateResponse.Complete = _builder.build()

            var version: kotlin.String
                @JvmName("getVersion")
                get() = _builder.getVersion()
                @JvmName("setVersion")
                set(value) {
                    _builder.setVersion(value)
                }
            fun clearVersion() {
                _builder.clearVersion()
            }

            /**
             * ok is an enum in the result oneof, and setting it drops any err. If the builder
             * holds a number that matches no OtaOk constant, this getter returns UNRECOGNIZED
             * while okValue keeps the raw number.
             */
            var ok: cydaria.OtaInfoOuterClass.OtaOk
                @JvmName("getOk")
                get() = _builder.getOk()
                @JvmName("setOk")
                set(value) {
                    _builder.setOk(value)
                }
            /**
             * Writes the enum by number, so callers can store values unknown to this OtaOk; it
             * selects ok in the result oneof just as the ok setter does.
             */
            var okValue: kotlin.Int
                @JvmName("getOkValue")
                get() = _builder.getOkValue()
                @JvmName("setOkValue")
                set(value) {
                    _builder.setOkValue(value)
                }
            fun clearOk() {
                _builder.clearOk()
            }
            /**
             * @return Whether the ok field is set.
             */
            fun hasOk(): kotlin.Boolean {
                return _builder.hasOk()
            }

            /**
             * err here is an OtaResErr, as built by otaResErr, and setting it drops any ok value.
             */
            var err: cydaria.OtaInfoOuterClass.GetStateResponse.OtaResErr
                @JvmName("getErr")
                get() = _builder.getErr()
                @JvmName("setErr")
                set(value) {
                    _builder.setErr(value)
                }
            fun clearErr() {
                _builder.clearErr()
            }
            /**
             * @return Whether the err field is set.
             */
            fun hasErr(): kotlin.Boolean {
                return _builder.hasErr()
            }

            /**
             * Read this before ok or err, since each getter returns a default when the other
             * result member is the one chosen.
             */
            val resultCase: cydaria.OtaInfoOuterClass.GetStateResponse.Complete.ResultCase
                @JvmName("getResultCase")
                get() = _builder.getResultCase()

            /**
             * Clears ok or err, whichever is set.
             */
            fun clearResult() {
                _builder.clearResult()
            }
        }
    }
}
