# Unpacks every AAR that Maven copied: its classes onto the class path, its resources into one R and resources.ap_.
set -e
cd target
mkdir -p classes generated-sources/r
res="-S ../src/main/res"; pkgs=""
for aar in aars/*.aar; do
  d=${aar%.aar}
  rm -rf $d && unzip -qo $aar classes.jar 'res/*' AndroidManifest.xml -d $d 2>/dev/null || true
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d aar-classes
  # aapt takes an id only in its older form
  [ -d $d/res/values ] && sed -i 's/<id name=/<item type="id" name=/' $d/res/values/*.xml && res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
jar cf aars.jar -C aar-classes .
aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml $res \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
  --extra-packages "$(echo "${pkgs#:}" | sed 's/::*/:/g')" -F resources.ap_
